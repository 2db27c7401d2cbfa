/*
 * Fragment base for pages with a top tab row, built on BaseV4Fragment. Its initView,
 * initFindViewById and initData do nothing, so a subclass supplies the layout and then calls
 * initTabBarView with a view that contains the tabbarview widget. The adapter built there inflates
 * item_top_tab for each tab: the on view shows text and bottom bar in the theme color with icons
 * from pictures, and the off view shows dark grey text, a transparent bottom bar and icons from
 * pictures_nor. mThemeColor is shared by both views and is recomputed on each request.
 */
package com.dalvalio.base;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.config.Configs;
import com.dalvalio.widget.TabBarView;

/**
 * 其他带一级tab的页面
 */
public class SpecialTopTabFragment extends BaseV4Fragment {
    /**
     * Public so that subclasses can reach the tab bar after initTabBarView has set it.
     */
    public TabBarView mTabBarView;
    private int mThemeColor;
    private View mView;

    @Override
    protected void initFindViewById(View view) {

    }

    /**
     * Returns no view; subclasses override this to provide the root that onCreateView binds.
     */
    @Override
    public View initView(LayoutInflater layoutInflater) {
        return null;
    }

    @Override
    public void initData() {

    }

    /**
     * strings must be non-null, because getCount returns its length; non-empty pictures and
     * pictures_nor need an entry for every position. Pass null as themeColor to use
     * Configs.themeColor.
     */
    public void initTabBarView(View view, final String[] strings, final Integer[] pictures, final Integer[] pictures_nor, final String themeColor, final boolean isHideRightView, final boolean isHideBottomView) {
        this.mView = view;
        mTabBarView = (TabBarView) mView.findViewById(R.id.tabbarview);
        mTabBarView.setAdapter(new TabBarView.TabBarAdapter() {

            @Override
            public void onFocus(View v, boolean focus) {
            }

            @Override
            public View getOnView(int position, View convertView) {
                setThemeColor(themeColor);
                // Inflates with mActivity, which BaseV4Fragment sets in onCreate and onCreateView,
                // so the fragment must have gone through those first.
                if (convertView == null)
                    convertView = View.inflate(mActivity,
                            R.layout.item_top_tab, null);
                if (strings != null && strings.length > 0)
                    ((TextView) convertView.findViewById(R.id.tv))
                            .setText(strings[position]);
                ((TextView) convertView.findViewById(R.id.tv))
                        .setTextColor(mThemeColor);
                // The bottom bar is hidden when isHideBottomView is set and otherwise painted in
                // the theme color.
                if (isHideBottomView) {
                    convertView.findViewById(R.id.view_bottom).setVisibility(View.GONE);
                } else {
                    convertView.findViewById(R.id.view_bottom).setBackgroundColor(mThemeColor);
                }
                if (isHideRightView) {
                    convertView.findViewById(R.id.view_right).setVisibility(View.GONE);
                }
                if (pictures != null && pictures.length > 0) {
                    // 0 hides the icon; any other value is used as a drawable id for iv.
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
                if (convertView == null)
                    convertView = View.inflate(mActivity,
                            R.layout.item_top_tab, null);
                if (strings != null && strings.length > 0)
                    ((TextView) convertView.findViewById(R.id.tv))
                            .setText(strings[position]);
                if (strings != null && strings.length > 0)
                    ((TextView) convertView.findViewById(R.id.tv))
                            .setText(strings[position]);
                ((TextView) convertView.findViewById(R.id.tv))
                        .setTextColor(Color.parseColor("#333333"));
                if (isHideBottomView) {
                    convertView.findViewById(R.id.view_bottom).setVisibility(View.GONE);
                } else {
                    // A transparent bottom bar leaves the off tab without the colored bar.
                    convertView.findViewById(R.id.view_bottom).setBackgroundColor(Color.TRANSPARENT);
                }
                if (isHideRightView) {
                    convertView.findViewById(R.id.view_right).setVisibility(View.GONE);
                }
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

            // Shared by both view builders, so each request sets mThemeColor before it is read;
            // parseColor throws IllegalArgumentException on an unparseable string.
            private void setThemeColor(String color) {
                if (color == null) {
                    mThemeColor = Configs.themeColor;
                } else {
                    mThemeColor = Color.parseColor(color);
                }
            }

            @Override
            public int getCount() {
                // The tab count comes only from strings, so the picture arrays cannot add tabs.
                return strings.length;
            }
        });
    }
}
