/*
 * Expandable-list adapter over the caller's category JSON objects. Each group's children are read
 * from its "list" array whenever they are needed, and a missing array counts as empty. Rows reuse
 * convertView. A tap on a child starts SecondLevelQuanziActivity with the circle's "id" as "pid"
 * and its "name".
 */
package com.dalvalio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.activity.SecondLevelQuanziActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Interest circles (兴趣圈) by category: each group is a category ("name") and its children are
 * the category's second-level circles ("list": "id", "name"). A tap on one opens its circle list.
 */
public class XingQuQuanAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    /**
     * The caller's list itself is kept, so after changing it the caller calls
     * notifyDataSetChanged.
     */
    private final List<JSONObject> mDatas;

    public XingQuQuanAdapter(Context context, List<JSONObject> datas) {
        mContext = context;
        mDatas = datas;
    }

    private JSONArray children(int groupPosition) {
        JSONArray list = mDatas.get(groupPosition).optJSONArray("list");
        // A missing or non-array "list" gives a new empty array, so the group reports 0 children
        // instead of failing.
        return list == null ? new JSONArray() : list;
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).length();
    }

    @Override
    public JSONObject getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public JSONObject getChild(int groupPosition, int childPosition) {
        // optJSONObject returns null when the index is out of range or the entry is not an object.
        return children(groupPosition).optJSONObject(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and can change with the data, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_xingququan_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getGroup(groupPosition).optString("name"));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_xingququan_child, parent, false);
        }
        // quan is final so the listener set below captures this row's circle. The listener is set
        // again each time a reused view is bound, so a reused row opens its current circle.
        final JSONObject quan = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(quan.optString("name"));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SecondLevelQuanziActivity.class);
                // optString gives an empty string when a key is missing.
                intent.putExtra("pid", quan.optString("id"));
                intent.putExtra("name", quan.optString("name"));
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take clicks.
        return true;
    }
}
