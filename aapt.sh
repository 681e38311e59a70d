#!/bin/sh
# Called by the pom (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied every
# AAR dependency to target/aars/.  Usage: sh aapt.sh <JDK home> <extra R packages, ':'-separated>
#  1. unpacks each AAR to target/aar/<name>/ and its classes.jar into target/classes (javac and
#     surefire all have target/classes on their classpath); target/classes is rebuilt from scratch each run
#     so that javac recompiles the app against the new R constants
#  2. patches two aapt2-only constructs in library resources that Debian's aapt (v1) rejects
#  3. aapt: target/resources.ap_ (resources.arsc + res + assets, loaded by Robolectric) and R.java for the
#     manifest package, the extra packages and every AAR with res/; R is compiled into target/classes
set -eu
JDK=$1 T=$PWD/target S= P=$2
rm -rf "$T/classes" "$T/aar" "$T/r"; mkdir -p "$T/classes" "$T/aar/ids/values" "$T/r"
unz() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JDK/bin/jar" xf "$1"); fi; }
for aar in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar); unz "$aar" "$d"
  if [ -f "$d/classes.jar" ]; then unz "$d/classes.jar" "$T/classes"; fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n '/package=/{s/.*package="\([^"]*\)".*/\1/p;q}' "$d/AndroidManifest.xml")"
    # aapt v1 rejects <id name=".."/> and a format="" on an android: attr inside <declare-styleable>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  fi
done
rm -rf "$T/aars"   # copy-dependencies refills it next run: no stale AARs after a version change
# aapt v1 fails on @id/x used before its @+id/x (material's layouts do that): predeclare every @+id
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res "$T"/aar/*/res | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > "$T/aar/ids/values/ids.xml"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $S -S "$T/aar/ids" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/r" --extra-packages "$P" -F "$T/resources.ap_"
"$JDK/bin/javac" -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/r" -name R.java)
