/*
 * Binds each row of a draggable list to item_tk_tx, showing the name with its question count and a
 * price, with no category or sale checks.
 */
package cn.cyranor.sample.ui.tab3_tk.m_detail.adapter;

import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab3_tk.m_detail.bean.PaperBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TkTxAdapter extends BaseItemDraggableAdapter<PaperBean.ResponseBean.DataBean, BaseViewHolder>  {

    public TkTxAdapter() {
        super(R.layout.item_tk_tx, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaperBean.ResponseBean.DataBean item) {
        // A name of Unit 1 with 20 questions gives the title Unit 1(20题).
        helper.setText(R.id.tv_item_title, item.getName() + "(" + item.getQuestionCount() + "题" + ")");
        // The price is shown for every item, whatever its category or sale flag.
        helper.setText(R.id.tv_item_price, "￥" + NumUtils.formatDou2Dot(item.getPrice()));
    }
}
