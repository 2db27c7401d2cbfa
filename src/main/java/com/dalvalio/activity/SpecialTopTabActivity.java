/*
 * Base activity for screens with a top TabBarView whose tabs show text, an optional icon and an
 * underline. It sets no layout itself. A subclass sets its content view and then calls
 * initTabBarView with the root view. That installs an adapter which builds or reuses each tab's
 * view in a selected (on) or unselected (off) look. The public mTabBarView field lets the subclass
 * add listeners and select tabs afterwards.
 */
package com.dalvalio.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.config.Configs;
import com.dalvalio.widget.TabBarView;

public class SpecialTopTabActivity extends BaseActivity {

    /**
     * Resolved theme color as an ARGB int, recomputed by setThemeColor each time a tab view is
     * built.
     */
    private int mThemeColor;

    private View mView;

    public TabBarView mTabBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 初始化顶部tab
     *
     * @param view             活动主界面
     * @param strings          各item显示的文字
     * @param pictures         各item按下的效果图
     * @param pictures_nor     各item未按下的效果图
     * @param themeColor       主题颜色（例：#FF0000）默认调用颜色为 Configs.themeColor
     * @param isHideRightView  item间是否遮挡分割线
     * @param isHideBottomView 是否隐藏下划线
     */
    public void initTabBarView(View view, final String strings[], final Integer[] pictures, final Integer[] pictures_nor, final String themeColor, final boolean isHideRightView, final boolean isHideBottomView) {

        mView = view;
        // The tab bar is looked up by the id tabbarview inside the given view, so that layout must
        // contain one.
        mTabBarView = (TabBarView) mView.findViewById(R.id.tabbarview);

        mTabBarView.setAdapter(new TabBarView.TabBarAdapter() {

            @Override
            public void onFocus(View v, boolean hasFocus) {
            }

            @Override
            public View getOnView(int position, View convertView) {

                // A null themeColor falls back to Configs.themeColor; a non-null string goes
                // through Color.parseColor, which throws IllegalArgumentException for an
                // unparsable value such as "#GG0000".
                setThemeColor(themeColor);

                // A reused convertView already has the tab layout, so only its text, colors,
                // visibility and image are set below.
                if (convertView == null) {
                    convertView = View.inflate(SpecialTopTabActivity.this, R.layout.item_top_tab, null);

                }
                if (strings != null && strings.length > 0) {
                    ((TextView) convertView.findViewById(R.id.tv)).setText(strings[position]);
                }
                ((TextView) convertView.findViewById(R.id.tv)).setTextColor(mThemeColor);

                if (isHideBottomView) {
                    convertView.findViewById(R.id.view_bottom).setVisibility(View.GONE);
                } else {
                    convertView.findViewById(R.id.view_bottom).setBackgroundColor(mThemeColor);
                }

                if (isHideRightView) {
                    convertView.findViewById(R.id.view_right).setVisibility(View.GONE);
                }


                if (pictures != null && pictures.length > 0) {
                    // A 0 entry means no icon for that tab and hides the ImageView; otherwise the
                    // ImageView is shown again, since a reused view may have had it hidden. When
                    // pictures is non-empty it needs an entry for every position in strings.
                    if (pictures[position] == 0) {
                        convertView.findViewById(R.id.iv).setVisibility(View.GONE);
                    } else {
                        convertView.findViewById(R.id.iv).setVisibility(View.VISIBLE);
                        ((ImageView) convertView.findViewById(R.id.iv)).setImageResource(pictures[position]);
                    }
                }

                return convertView;
            }

            @Override
            public View getOffView(int position, View convertView) {

                setThemeColor(themeColor);

                if (convertView == null) {
                    convertView = View.inflate(SpecialTopTabActivity.this, R.layout.item_top_tab, null);
                }
                if (strings != null && strings.length > 0) {
                    ((TextView) convertView.findViewById(R.id.tv)).setText(strings[position]);
                }
                if (strings != null && strings.length > 0) {
                    ((TextView) convertView.findViewById(R.id.tv)).setText(strings[position]);
                }
                ((TextView) convertView.findViewById(R.id.tv)).setTextColor(Color.parseColor("#333333"));

                // In the off state the underline keeps its space but turns transparent, so
                // switching tabs does not shift the layout; only isHideBottomView removes it.
                if (isHideBottomView) {
                    convertView.findViewById(R.id.view_bottom).setVisibility(View.GONE);
                } else {
                    convertView.findViewById(R.id.view_bottom).setBackgroundColor(Color.TRANSPARENT);
                }

                if (isHideRightView) {
                    convertView.findViewById(R.id.view_right).setVisibility(View.GONE);
                }


                // Same rule as the selected look, drawn from pictures_nor: a 0 entry hides the
                // icon.
                if (pictures_nor != null && pictures_nor.length > 0) {
                    if (pictures_nor[position] == 0) {
                        convertView.findViewById(R.id.iv).setVisibility(View.GONE);
                    } else {
                        convertView.findViewById(R.id.iv).setVisibility(View.VISIBLE);
                        ((ImageView) convertView.findViewById(R.id.iv)).setImageResource(pictures_nor[position]);
                    }
                }
                return convertView;
            }

            @Override
            public int getCount() {
                // The tab count is the length of strings; the icon arrays are indexed by the same
                // positions.
                return strings.length;
            }

            private void setThemeColor(String themeColor) {
                if (themeColor == null) {
                    mThemeColor = Configs.themeColor;
                } else {
                    mThemeColor = Color.parseColor(themeColor);
                }
            }

        });

    }

}
