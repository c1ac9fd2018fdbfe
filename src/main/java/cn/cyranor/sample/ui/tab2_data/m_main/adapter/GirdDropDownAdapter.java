package cn.cyranor.sample.ui.tab2_data.m_main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyranor.sample.R;

import java.util.List;

/**
 * 下拉筛选菜单的选项列表，选中的一项用主色显示
 */
public class GirdDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private int checkItemPosition = 0;

    public GirdDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drop_down_data_tk, parent, false);
        }
        TextView text = (TextView) convertView;
        text.setText(list.get(position));
        text.setTextColor(context.getResources().getColor(position == checkItemPosition ? R.color.fontMain : R.color.fontBlack));
        text.setBackgroundResource(position == checkItemPosition ? R.color.bgF2 : R.color.bgWhite);
        return convertView;
    }
}
