/*
 * Shows a page header whose layout is inflated from title_bar and configured from the XML
 * attributes of the title styleable. The two-argument constructor inflates the layout and reads
 * those attributes into fields. onFinishInflate then finds the child views and applies the stored
 * values to them. The public setters change the same child views later, and init(Activity) makes
 * the back button close that activity. Only the two-argument constructor inflates the layout, so
 * with the other constructors the child views are never found and every setter would act on null
 * views.
 */
package com.garsavo.kxcloudclassroom.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 自定义标题栏
 */
public class TitleBar extends AutoRelativeLayout {
    private TextView mTextView;
    private int imageId = 0;
    private ImageButton mImageViewBack;
    private String titleText;
    private String rightText;
    private String backText;
    private int titleTextColor;
    private int titleColor;
    private float titleTextSize;
    private int backTextColor;
    private float backTextSize;

    private AutoRelativeLayout autoRelativeLayout;


    private TextView mTextViewRigth;
    private float rightTextSize;

    private int rightTextColor;
    private int backIcon;
    private Activity mActivity;
    private boolean backIconGone;
    private OnClickListener onBackClickListener;

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取自定义属性和默认值
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.title);

        // 下标为 R.styleable.title 中各属性的位置
        titleText = mTypedArray.getString(3);
        rightText = mTypedArray.getString(7);
        backText = mTypedArray.getString(5);
        titleTextColor = mTypedArray.getColor(0, Color.WHITE);
        titleColor = mTypedArray.getColor(2, UiUtils.getColor(R.color.colorPrimary));

        // getDimension gives pixels; setPageTitleTextSize takes sp, 20 when the attribute is unset.
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // Example with a scaledDensity of 3: an attribute of 18sp comes back as 54 pixels, and 54
        // / 3 gives 18 again; an unset attribute gives 60 / 3 = 20.
        titleTextSize = mTypedArray.getDimension(1, 20 * scaledDensity) / scaledDensity;
        // Without the attribute, the back button shows the inverted back-arrow drawable.
        imageId = mTypedArray.getResourceId(4, R.drawable.ic_action_navigation_arrow_back_inverted);
        backIconGone = mTypedArray.getBoolean(9, true);
        // The TypedArray goes back to a shared pool here, so every value has to be read before
        // this call.
        mTypedArray.recycle();


    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextView = findViewById(R.id.textViewTitle);
        mImageViewBack = findViewById(R.id.imageViewBack);
        mTextViewRigth = findViewById(R.id.textViewRigth);
        autoRelativeLayout = findViewById(R.id.autoRelativeLayout);
        //设置标题
        setPageTitleText(titleText);
        //设置标题颜色
        setPageTitleTextColor(titleTextColor);
        //设置标题大小
        setPageTitleTextSize(titleTextSize);
        //设置返回图标
        setPageBackIcon(imageId);
        //设置右侧文字
        setPageRightText(rightText);
        //设置背景色
        setTitleColor(titleColor);

    }

    /**
     * 获取右侧 TextView
     */
    public View getRightTextView() {
        return mTextViewRigth;
    }

    /**
     * 设置标题返回图标是否隐藏
     */
    public void setPageBackIconGone(boolean isVisiblility) {
        if (isVisiblility) {
            mImageViewBack.setVisibility(View.GONE);

        } else {

            mImageViewBack.setVisibility(View.VISIBLE);

        }

    }

    /**
     * 设置标题栏背景颜色
     */
    public void setTitleColor(int color) {
        // The colour goes on the inner autoRelativeLayout child, not on this view itself.
        autoRelativeLayout.setBackgroundColor(color);
    }

    /**
     * 设置标题右侧文字
     */
    public void setPageRightText(String text) {
        mTextViewRigth.setText(text);

    }

    /**
     * 设置返回图标
     */
    public void setPageBackIcon(int img) {
        mImageViewBack.setImageResource(img);
    }

    /**
     * 设置标题内容
     */
    public void setPageTitleText(String text) {
        mTextView.setText(text);
    }

    /**
     * 设置标题右侧文字
     */
    public void setRightText(String text) {
        // Does the same as setPageRightText.
        mTextViewRigth.setText(text);
    }


    /**
     * 设置标题文字颜色
     */
    public void setPageTitleTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /**
     * 设置标题文字大小
     */
    public void setPageTitleTextSize(float size) {
        // TextView.setTextSize(float) reads the value as sp, which is why the constructor converts
        // pixels back to sp.
        mTextView.setTextSize(size);
    }

    /**
     * 设置右侧是否可点击
     */
    public void setRihtTextClickable(boolean falg) {
        mTextViewRigth.setClickable(falg);
    }

    /**
     * 设置右侧按钮点击监听
     */
    public void setOnRightClickListener(final OnClickListener listener) {
        // The wrapper calls the captured listener on every click, so passing null leads to a
        // NullPointerException at click time rather than here.
        mTextViewRigth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * Call this after inflation. It keeps a reference to the activity and closes it with finish()
     * when the back icon is tapped.
     */
    public void init(Activity activity) {
        this.mActivity = activity;
        onBackClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }

        };
        mImageViewBack.setOnClickListener(onBackClickListener);

    }


}
