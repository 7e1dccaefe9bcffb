/*
 * Shows a list of images in a ViewPager, one full page per image, with a "current/total" label.
 * The list and the start index arrive as intent extras through toActivitywithdata and are read in
 * initData, which builds the pager adapter. initListener keeps the label in step with swipes.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.chakantupian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCFileUrlUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCGlideUtils;

import java.util.ArrayList;

/**
 * 查看一组图片，从第 position 张开始，左右滑动切换，点图片关闭
 */
public class QBCPreviewImageActivityList extends QBCCommonAppCompatActivity {

    /**
     * The pager and index label are looked up in initView and used by initData and initListener
     * afterwards.
     */
    ViewPager vp_image;
    TextView tv_index;
    /**
     * Shared by the adapter and showIndex; never null after initData.
     */
    ArrayList<String> mImages;

    /**
     * Puts the list under "images" and the start index under "position"; initData reads both keys
     * back.
     */
    public static void toActivitywithdata(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, QBCPreviewImageActivityList.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_preview_image);
        initCreate();
    }

    @Override
    protected void initView() {
        vp_image = findViewById(R.id.vp_image);
        tv_index = findViewById(R.id.tv_index);
    }

    /**
     * Relies on vp_image and tv_index from initView; a missing images extra becomes an empty list
     * so the adapter and the label can still use mImages.
     */
    @Override
    protected void initData() {
        mImages = getIntent().getStringArrayListExtra("images");
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        // Each page is a new ImageView added to the container and returned as its own key, which
        // is why isViewFromObject compares by identity and destroyItem removes that same view.
        vp_image.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                QBCGlideUtils.loadImage(container.getContext(), QBCFileUrlUtil.getUrl(mImages.get(position)), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps the index to the page range, so the label reads getCurrentItem back:
        // position 5 with 3 images shows item 2, labelled 3/3.
        vp_image.setCurrentItem(getIntent().getIntExtra("position", 0));
        showIndex(vp_image.getCurrentItem());
    }

    private void showIndex(int position) {
        // Converts the 0-based page to a 1-based label: page 0 of 4 shows 1/4.
        tv_index.setText((position + 1) + "/" + mImages.size());
    }

    @Override
    protected void initListener() {
        // Updates the label whenever a swipe settles on a new page.
        vp_image.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }
}
