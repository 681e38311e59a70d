package banner;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.renmebex.cropimage.R;

/**
 * Base of the screens that show a banner ad in the layout's {@code banner_container}. The banner
 * view is set up on first use, so a screen may set the ad unit id and load without calling
 * {@link #setupBannerView()} itself.
 */
public class BannerAdActivity extends AppCompatActivity {

    public FrameLayout bannerContainer;
    public AdView bannerView;

    /**
     * Replaces whatever the container held with a new AdView. The container keeps its layout
     * visibility until a load succeeds (shown) or fails (hidden).
     */
    public void setupBannerView() {
        bannerContainer = findViewById(R.id.banner_container);
        bannerView = new AdView(this);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                bannerContainer.setVisibility(View.GONE);
            }
        });
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerView);
    }

    /**
     * AdView takes its ad unit id only once, and before its first load, so call this before
     * loadBannerAd.
     */
    public void setBannerAdUnitId(String adUnitId) {
        if (bannerView == null) {
            setupBannerView();
        }
        bannerView.setAdUnitId(adUnitId);
    }

    public void loadBannerAd(AdRequest adRequest) {
        if (bannerView == null) {
            setupBannerView();
        }
        bannerView.loadAd(adRequest);
    }
}
