/*
 * Shows three text-only onboarding pages in a ViewPager and records, when the user leaves them,
 * that the walkthrough has been seen. onCreate fills walkthroughModels before setupView installs
 * the adapter, which builds each page from that list. The page listener relabels the next button,
 * and both buttons end in passTheWalkthrough, which writes the preference flag and replaces the
 * whole task with QrActivity.
 */
package beldaro.com.comeddoctor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.models.WalkthroughModel;
import beldaro.com.comeddoctor.util.SharedPrefs;

/**
 * First-run onboarding pages. Skipping or finishing them marks the walkthrough as passed and opens
 * the QR scan. APP_COLOR is not set yet, so only resource colours are used here.
 */
public class WalkthroughActivity extends AppCompatActivity {
    ViewPager pager;
    TextView skipButton, nextButton;
    /**
     * Page source for the adapter: its size is the page count, and size() - 1 is the last index
     * that both the label logic and the next button test against.
     */
    ArrayList<WalkthroughModel> walkthroughModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);
        // Filled before setupView runs, so the adapter's getCount already sees all three entries
        // when setAdapter first queries it.
        walkthroughModels.add(new WalkthroughModel(R.string.walkthrough_1));
        walkthroughModels.add(new WalkthroughModel(R.string.walkthrough_2));
        walkthroughModels.add(new WalkthroughModel(R.string.walkthrough_3));
        setupView();
    }

    public void setupView() {
        pager = (ViewPager) findViewById(R.id.pager);
        skipButton = (TextView) findViewById(R.id.skip_button);
        nextButton = (TextView) findViewById(R.id.next_button);
        skipButton.setTypeface(BaseApplication.getRegularTypeFace());
        nextButton.setTypeface(BaseApplication.getBoldTypeFace());

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return walkthroughModels.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough to match a view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(WalkthroughActivity.this);
                page.setText(walkthroughModels.get(position).onboardText);
                page.setGravity(Gravity.CENTER);
                // The float overload takes scaled pixels, while the padding on the next line is in
                // raw pixels.
                page.setTextSize(20);
                page.setPadding(60, 0, 60, 0);
                page.setTypeface(BaseApplication.getLightTypeFace());
                page.setTextColor(getResources().getColor(R.color.colorPrimary));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, position 2 gets the finishing label and positions 0 and 1 get
                // the forward label.
                nextButton.setText(position == walkthroughModels.size() - 1 ? "Başla" : "İleri");
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passTheWalkthrough();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page 0 or 1 of 3 this moves one page forward; on page 2, index size() - 1, it
                // ends the walkthrough the same way skip does.
                if (pager.getCurrentItem() < walkthroughModels.size() - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else {
                    passTheWalkthrough();
                }
            }
        });
    }

    private void passTheWalkthrough() {
        // Written before navigating, so the flag is stored whichever button led here.
        SharedPrefs.setValue("WALKTHROUGH_IS_PASSED", true);
        Intent intent = new Intent(this, QrActivity.class);
        // CLEAR_TASK combined with NEW_TASK empties the current task, so Back from QrActivity
        // cannot return here; finish() then ends this instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
