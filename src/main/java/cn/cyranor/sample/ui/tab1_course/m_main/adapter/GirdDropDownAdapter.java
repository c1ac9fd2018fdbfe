/*
 * Backs a drop-down filter list with a plain list of strings and highlights one row. getView
 * reuses or inflates an item_drop_down row and writes the string at that position. It colours the
 * row fontMain when the position equals checkItemPosition and fontBlack otherwise. setCheckItem
 * moves the highlight and redraws the visible rows.
 */
package cn.cyranor.sample.ui.tab1_course.m_main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cyranor.sample.R;

import java.util.List;

/**
 * 下拉筛选菜单的选项列表，选中项高亮
 */
public class GirdDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * 选中项，默认第一项（不限）
     */
    private int checkItemPosition = 0;

    public GirdDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Any int is accepted; a position outside the list leaves no row highlighted.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the text and colour of another position, so both are set
        // again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drop_down, parent, false);
        }
        TextView tvText = convertView.findViewById(R.id.tv_text);
        tvText.setText(list.get(position));
        // For example, with checkItemPosition 2, row 2 gets fontMain and rows 0, 1 and 3 get
        // fontBlack.
        tvText.setTextColor(ContextCompat.getColor(context, position == checkItemPosition ? R.color.fontMain : R.color.fontBlack));
        return convertView;
    }
}
