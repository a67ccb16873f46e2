/*
 * Shows a list of messages, each row with its title, creation time and author. A row's read state
 * sets the title colour, whether the dot shows and the colour of the left line. setData replaces
 * the list, and getView binds each row. Tapping a row's go-to view sends the row position to a
 * listener, which the owner registers with setItemClickListener.
 */
package com.selvora.mobile.fragment.personalcenter.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.net.model.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class YJMsgFragmentAdapter extends BaseAdapter {

    private AdapterView.OnItemClickListener itemClickListener;
    private List<MessageInfo> mList;

    public YJMsgFragmentAdapter() {
        mList = new ArrayList<MessageInfo>();
    }

    /**
     * Appends the given items and then refreshes. It refreshes even for a null list, so that a
     * clear in setData still reaches the screen.
     */
    private void addData(List<MessageInfo> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears first, so setData replaces the list rather than adding to it.
     */
    public void setData(List<MessageInfo> list) {
        mList.clear();
        addData(list);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder vh = new ViewHolder();
            // Resources are looked up through the parent's context, since this adapter holds no
            // Activity of its own.
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResLoader.get(parent.getContext()).layout("yj_listview_fragment_personcenter_msg"), parent, false);

            vh.ivPoint = (ImageView) convertView.findViewById(ResLoader.get(parent.getContext()).id("iv_msg_item_point"));
            vh.from = (TextView) convertView.findViewById(ResLoader.get(parent.getContext()).id("gr_tv_msg_title"));
            vh.date = (TextView) convertView.findViewById(ResLoader.get(parent.getContext()).id("gr_tv_msg_date"));
            vh.content = (TextView) convertView.findViewById(ResLoader.get(parent.getContext()).id("gr_tv_msg_content"));
            vh.imgGotoMsg = (TextView) convertView.findViewById(ResLoader.get(parent.getContext()).id("gr_msg_gotomsg"));
            vh.viewLeftLine = convertView.findViewById(ResLoader.get(parent.getContext()).id("hx_msg_left_line"));
            convertView.setTag(vh);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();
        MessageInfo datas = mList.get(position);
        vh.from.setText(datas.getTitle());
        vh.date.setText(datas.getCreate_time());
        vh.content.setText(datas.getAuthor());
        // Rebound on each bind so that a recycled row reports its current position.
        vh.imgGotoMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Passes null as the AdapterView and the position as the id, which matches
                    // getItemId. A listener must therefore not use the parent argument.
                    itemClickListener.onItemClick(null, v, position, position);
                }
            }
        });

        Resources res = parent.getContext().getResources();
        // Only read values 0 and 1 are handled. Any other value leaves the title colour and dot as
        // a recycled row last set them.
        if (datas.getRead() == 0) {
            vh.from.setTextColor(res.getColor(ResLoader.get(parent.getContext()).color("yj_theme_default_color")));
            vh.ivPoint.setVisibility(View.VISIBLE);
        } else if (datas.getRead() == 1) {
            vh.from.setTextColor(res.getColor(ResLoader.get(parent.getContext()).color("yj_list_item_name_text_color")));
            vh.ivPoint.setVisibility(View.GONE);
        }
        // The left line may be missing from the layout, so it is styled only when found. Read
        // value 1 gets the background colour, and any other value, including 0, gets the main
        // theme colour.
        if (vh.viewLeftLine != null) {
            int resId;
            String colorName = (datas.getRead() == 1) ? "yj_theme_bg_background_color" : "yj_theme_main_color";
            resId = ResLoader.get(parent.getContext()).color(colorName);
            vh.viewLeftLine.setBackgroundColor(res.getColor(resId));
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivPoint;
        TextView from;
        TextView date;
        TextView content;
        TextView imgGotoMsg;
        View viewLeftLine;
    }
}
