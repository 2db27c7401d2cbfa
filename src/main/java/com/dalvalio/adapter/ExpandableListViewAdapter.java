/*
 * Shows groups of SJAddFatherBean as expandable rows, each listing its child entries with their
 * scores. A group row sums its children's scores for a summary line and opens
 * SJAddChoiceTKActivity for that group. A child row forwards delete clicks to the DelListerner
 * given at construction, and this adapter removes nothing itself. Every method reads the supplied
 * list directly, so after changing it the caller must call refreshData or otherwise notify.
 */
package com.dalvalio.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.activity.exam.testpaper.SJAddChoiceTKActivity;
import com.dalvalio.bean.SJAddChildrenBean;
import com.dalvalio.bean.SJAddFatherBean;

import java.util.ArrayList;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<SJAddFatherBean> datas;
    private LayoutInflater mInflater;
    private DelListerner delListerner;

    public ExpandableListViewAdapter(Context context, ArrayList<SJAddFatherBean> datas, DelListerner delListerner) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.datas = datas;
        this.delListerner = delListerner;
    }

    /**
     * Replaces the list reference and redraws. Passing the same list again after editing it also
     * works, since only the notification is needed.
     */
    public void refreshData(ArrayList<SJAddFatherBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Receives the group and child positions that were captured when the row was last drawn.
     */
    public interface DelListerner {
        void delClick(int groupPosition, int childrenPosition);
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children list is null would throw here and in the view methods, so each
        // group needs a list, even an empty one.
        return datas.get(groupPosition).getChildrenList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getChildrenList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are simply the positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HolderFatherView holderFatherView;
        // View-holder pattern: views are looked up once per inflated row and cached in its tag,
        // and recycled rows reuse them.
        if (convertView == null) {
            holderFatherView = new HolderFatherView();
            convertView = mInflater.inflate(R.layout.layout_sjadd_father, parent, false);
            holderFatherView.tvTitle = convertView.findViewById(R.id.tv_title);
            holderFatherView.ivAdd = convertView.findViewById(R.id.iv_add);
            holderFatherView.tvRmk = convertView.findViewById(R.id.tv_rmk);
            convertView.setTag(holderFatherView);
        } else {
            holderFatherView = (HolderFatherView) convertView.getTag();
        }
        // The listener is reset on every bind so that a recycled row opens the page for its
        // current group. The group title is passed as optionType.
        holderFatherView.ivAdd.setOnClickListener(v -> {
            //打开该题型的选题页面
            Intent intent = new Intent(context, SJAddChoiceTKActivity.class);
            intent.putExtra("optionType", datas.get(groupPosition).getTitle());
            context.startActivity(intent);
        });
        SJAddFatherBean bean = datas.get(groupPosition);
        holderFatherView.tvTitle.setText(bean.getTitle());
        // The summary shows the child count and the summed score. For example, children worth 2
        // and 4 give "2题,共6.0分"; because the sum is a double, whole totals still print with ".0".
        double score = 0.0;
        for (int i = 0; i < bean.getChildrenList().size(); i++) {
            SJAddChildrenBean childrenBean = bean.getChildrenList().get(i);
            score += childrenBean.getScore();
        }
        holderFatherView.tvRmk.setText(getChildrenCount(groupPosition) + "题,共" + score + "分");

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderChildView holderChildView;
        if (convertView == null) {
            holderChildView = new HolderChildView();
            convertView = mInflater.inflate(R.layout.layout_sjadd_children, parent, false);
            holderChildView.tvContent = convertView.findViewById(R.id.tv_content);
            holderChildView.tvScore = convertView.findViewById(R.id.tv_score);
            holderChildView.ivDel = convertView.findViewById(R.id.iv_del);
            convertView.setTag(holderChildView);
        } else {
            holderChildView = (HolderChildView) convertView.getTag();
        }
        SJAddChildrenBean bean = datas.get(groupPosition).getChildrenList().get(childPosition);
        holderChildView.tvScore.setText(bean.getScore() + "分");
        // An empty or null number shows the title alone. Otherwise number and title are joined
        // with a dot, e.g. "5.Title".
        if (TextUtils.isEmpty(bean.getNumber())) {
            holderChildView.tvContent.setText(bean.getTitle());
        } else {
            holderChildView.tvContent.setText(bean.getNumber() + "." + bean.getTitle());
        }
        // Positions are captured at bind time, so the owner must refresh after deleting; otherwise
        // later clicks carry stale positions.
        holderChildView.ivDel.setOnClickListener(v -> delListerner.delClick(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class HolderFatherView {
        TextView tvTitle;
        ImageView ivAdd;
        TextView tvRmk;
    }

    private class HolderChildView {
        TextView tvContent;
        TextView tvScore;
        ImageView ivDel;
    }
}
