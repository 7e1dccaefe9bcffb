package com.ak.zjjk.zjjkqbc.activity.chat.chakantupian;

import android.app.Activity;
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
import com.ak.zjjk.zjjkqbc.utils.QBCGlideUtils;

import java.util.ArrayList;

/**
 * 查看大图：左右滑动切换，从第 position 张开始，点图片关闭
 */
public class QBCPreviewImageActivityList extends QBCCommonAppCompatActivity {

    ViewPager mViewPager;
    TextView tvIndex;
    ArrayList<String> mImages;

    public static void toActivitywithdata(Activity activity, ArrayList<String> images, int position) {
        Intent intent = new Intent(activity, QBCPreviewImageActivityList.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_preview_image);
        mViewPager = (ViewPager) findViewById(R.id.qbc_preview_ViewPager);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        initCreate();
    }

    @Override
    protected void initView() {
        mImages = getIntent().getStringArrayListExtra("images");
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        mViewPager.setAdapter(new PagerAdapter() {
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
                QBCGlideUtils.loadImage(container.getContext(), mImages.get(position), imageView);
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
    }

    @Override
    protected void initData() {
        int position = getIntent().getIntExtra("position", 0);
        mViewPager.setCurrentItem(position);
        showIndex(position);
    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        tvIndex.setText(mImages.isEmpty() ? "" : (position + 1) + "/" + mImages.size());
    }
}
