/*
 * Backs a RecyclerView of phonetic rows, where each row has two panels of up to four
 * phonetic-symbol cells. The adapter keeps the caller's list and changes it through
 * refreshOrLoadMore, which either replaces the rows or appends to them, then redraws everything.
 * onCreateViewHolder inflates one row layout, and MyViewHolder looks up its views once.
 * onBindViewHolder then fills in the titles, an optional rounded background shared by both panels,
 * and the cells from the item's mark list. A cell whose mark has a code opens the detail screen
 * with that mark's sound and code.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.model.BaseMark;
import com.lanbelia.sana.model.PhoneticItem;
import com.lanbelia.sana.ui.PhoneticDetailActivity_;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder receives the base ViewHolder and has
 * to check for MyViewHolder and cast to it.
 */
public class PhoneticListAdapter extends RecyclerView.Adapter {

    /**
     * Context used to start the detail screen from cell clicks; it comes from the constructor, not
     * from the clicked view.
     */
    private Context mContext;
    /**
     * The rows shown in the list. This is the caller's own list object, so clearing or appending
     * here also changes it for the caller, and getItemCount reads its size.
     */
    List<PhoneticItem> datas;

    public PhoneticListAdapter(Context mContext, List<PhoneticItem> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * Refresh mode empties the rows before adding result; load-more mode appends result to the
     * end. A null result leaves both list and display untouched, while an empty result in refresh
     * mode clears the list. Example: with 20 rows, load-more with 10 gives 30 and refresh with 10
     * gives 10.
     */
    public void refreshOrLoadMore(boolean isRefresh,ArrayList<PhoneticItem> result) {
        if (result == null) {
            return;
        }

        if (isRefresh) {
            //刷新
            datas.clear();
        }
        datas.addAll(result);
        // Redraws every row rather than only an inserted range, because a refresh can replace all
        // of them.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets RecyclerView add the row itself, while passing the
        // parent still applies the layout's own layout parameters.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.phonetic_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type check guards the cast, since the raw adapter type allows any holder class to
        // arrive here.
        if (holder instanceof MyViewHolder) {
            // Null entries are counted by getItemCount but skipped here without binding.
            PhoneticItem item = datas.get(position);
            if (item != null) {
                MyViewHolder viewHolder = (MyViewHolder) holder;
                // Both titles are set directly from the item; TextView shows empty text when given
                // null.
                viewHolder.item_title.setText(item.getTitle());
                viewHolder.item_title2.setText(item.getTitle2());

                //背景颜色
                if(!TextUtils.isEmpty(item.getBgColor())){
                    //背景圆角
                    int bgColor = Color.parseColor(item.getBgColor());
                    // getBgColor must return a string that Color.parseColor accepts, such as
                    // #RRGGBB or #AARRGGBB, or parsing throws. The drawable fills and strokes with
                    // the same color, so the 1 px border blends into the fill and only the 10 px
                    // rounded corners stand out.
                    GradientDrawable myGrad = new GradientDrawable();
                    // 填充色
                    myGrad.setColor(bgColor);
                    // 设置4个角的弧度
                    myGrad.setCornerRadius(10);
                    // 设置边框颜色，第一个参数为px单位，第二个参数为颜色
                    myGrad.setStroke(1, bgColor);

                    // The same drawable object is set on both panels, so they share one color and
                    // shape.
                    viewHolder.item_lay.setBackground(myGrad);
                    viewHolder.item_lay2.setBackground(myGrad);
                } else {
                    // Clearing both backgrounds when there is no color keeps a recycled row from
                    // showing the rounded background of a row bound earlier.
                    viewHolder.item_lay.setBackground(null);
                    viewHolder.item_lay2.setBackground(null);
                }


                // Marks map to cells by position: indexes 0 to 3 fill the first panel's four cells
                // and 4 to 7 fill the second panel's. Marks past the eighth are not shown, and a
                // null mark list skips binding for all cells.
                final ArrayList<BaseMark> marks = item.getDatas();
                if (marks != null) {
                    // Every cell follows the same rule. It shows the mark's sound in brackets only
                    // when the sound is non-empty; for example, sound "æ" is shown as "[æ]". It
                    // gets a click listener only when the mark code is non-empty. The listener
                    // captures the final sound and marks, so the code is read from the list when
                    // the cell is tapped.
                    if (marks.size() > 0 && item.getDatas().get(0) != null) {
                        final String sound = marks.get(0).getSoundMake();
                        if (!TextUtils.isEmpty(sound)) {
                            viewHolder.item_one.setText("[" + sound + "]");
                            if (TextUtils.isEmpty(marks.get(0).getMarkCode())) {
                                // Removing the listener matters because holders are recycled and
                                // would otherwise keep the click target of a row bound earlier.
                                viewHolder.item_one.setOnClickListener(null);
                            } else {
                                viewHolder.item_one.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the detail screen through the builder returned by
                                        // PhoneticDetailActivity_.intent, with extra "name" set to
                                        // the sound text and extra "code" set to the mark code.
                                        PhoneticDetailActivity_.intent(mContext).extra("name", sound).extra("code", marks.get(0).getMarkCode()).start();
                                    }
                                });
                            }
                        }
                    }
                    if (marks.size() > 1 && item.getDatas().get(1) != null) {
                        final String sound = marks.get(1).getSoundMake();
                        if (!TextUtils.isEmpty(sound)) {
                            viewHolder.item_two.setText("[" + sound + "]");
                            if (TextUtils.isEmpty(marks.get(1).getMarkCode())) {
                                viewHolder.item_two.setOnClickListener(null);
                            } else {
                                viewHolder.item_two.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PhoneticDetailActivity_.intent(mContext).extra("name", sound).extra("code", marks.get(1).getMarkCode()).start();
                                    }
                                });
                            }
                        }
                    }
                    if (marks.size() > 2 && item.getDatas().get(2) != null) {
                        final String sound = marks.get(2).getSoundMake();
                        if (!TextUtils.isEmpty(sound)) {
                            viewHolder.item_three.setText("[" + sound + "]");
                            if (TextUtils.isEmpty(marks.get(2).getMarkCode())) {
                                viewHolder.item_three.setOnClickListener(null);
                            } else {
                                viewHolder.item_three.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PhoneticDetailActivity_.intent(mContext).extra("name", sound).extra("code", marks.get(2).getMarkCode()).start();
                                    }
                                });
                            }
                        }
                    }
                    if (marks.size() > 3 && item.getDatas().get(3) != null) {
                        final String sound = marks.get(3).getSoundMake();
                        if (!TextUtils.isEmpty(sound)) {
                            viewHolder.item_four.setText("[" + sound + "]");
                            if (TextUtils.isEmpty(marks.get(3).getMarkCode())) {
                                viewHolder.item_four.setOnClickListener(null);
                            } else {
                                viewHolder.item_four.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PhoneticDetailActivity_.intent(mContext).extra("name", sound).extra("code", marks.get(3).getMarkCode()).start();
                                    }
                                });
                            }
                        }
                    }
                    // For the second panel's cells, a missing or null mark clears the text and
                    // listener and marks the cell not clickable, so a recycled row keeps no old
                    // symbol or click target. A later non-null setOnClickListener makes the view
                    // clickable again.
                    if (marks.size() > 4 && item.getDatas().get(4) != null) {
                        final String sound = marks.get(4).getSoundMake();
                        if (!TextUtils.isEmpty(sound)) {
                            viewHolder.item_one2.setText("[" + sound + "]");
                            if (TextUtils.isEmpty(marks.get(4).getMarkCode())) {
                                viewHolder.item_one2.setOnClickListener(null);
                            } else {
                                viewHolder.item_one2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PhoneticDetailActivity_.intent(mContext).extra("name", sound).extra("code", marks.get(4).getMarkCode()).start();
                                    }
                                });
                            }
                        }
                    } else {
                        viewHolder.item_one2.setText("");
                        viewHolder.item_one2.setOnClickListener(null);
                        viewHolder.item_one2.setClickable(false);
                    }
                    if (marks.size() > 5 && item.getDatas().get(5) != null) {
                        final String sound = marks.get(5).getSoundMake();
                        if (!TextUtils.isEmpty(sound)) {
                            viewHolder.item_two2.setText("[" + sound + "]");
                            if (TextUtils.isEmpty(marks.get(5).getMarkCode())) {
                                viewHolder.item_two2.setOnClickListener(null);
                            } else {
                                viewHolder.item_two2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PhoneticDetailActivity_.intent(mContext).extra("name", sound).extra("code", marks.get(5).getMarkCode()).start();
                                    }
                                });
                            }
                        }
                    } else {
                        viewHolder.item_two2.setText("");
                        viewHolder.item_two2.setOnClickListener(null);
                        // With no sixth mark, the second panel's background is set to the white
                        // color resource. This step runs after the background step above, so white
                        // replaces any rounded background chosen there.
                        viewHolder.item_lay2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        viewHolder.item_two2.setClickable(false);
                    }
                    if (marks.size() > 6 && item.getDatas().get(6) != null) {
                        final String sound = marks.get(6).getSoundMake();
                        if (!TextUtils.isEmpty(sound)) {
                            viewHolder.item_three2.setText("[" + sound + "]");
                            if (TextUtils.isEmpty(marks.get(6).getMarkCode())) {
                                viewHolder.item_three2.setOnClickListener(null);
                            } else {
                                viewHolder.item_three2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PhoneticDetailActivity_.intent(mContext).extra("name", sound).extra("code", marks.get(6).getMarkCode()).start();
                                    }
                                });
                            }
                        }
                    } else {
                        viewHolder.item_three2.setText("");
                        viewHolder.item_three2.setOnClickListener(null);
                        viewHolder.item_three2.setClickable(false);
                    }
                    if (marks.size() > 7 && item.getDatas().get(7) != null) {
                        final String sound = marks.get(7).getSoundMake();
                        if (!TextUtils.isEmpty(sound)) {
                            viewHolder.item_four2.setText("[" + sound + "]");
                            if (TextUtils.isEmpty(marks.get(7).getMarkCode())) {
                                viewHolder.item_four2.setOnClickListener(null);
                            } else {
                                viewHolder.item_four2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PhoneticDetailActivity_.intent(mContext).extra("name", sound).extra("code", marks.get(7).getMarkCode()).start();
                                    }
                                });
                            }
                        }
                    } else {
                        viewHolder.item_four2.setText("");
                        viewHolder.item_four2.setOnClickListener(null);
                        viewHolder.item_four2.setClickable(false);
                    }
                }
            }
        }
    }

    /**
     * Reports the size of the backing list, which the caller shares, so the count changes along
     * with the caller's list.
     */
    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds one row's views, looked up once per inflated row so binding never searches the view
     * tree again. Fields ending in 2 belong to the second panel.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public View root;
        TextView item_one;
        TextView item_two;
        TextView item_three;
        TextView item_four;
        TextView item_title;
        RelativeLayout item_lay;

        TextView item_one2;
        TextView item_two2;
        TextView item_three2;
        TextView item_four2;
        TextView item_title2;
        RelativeLayout item_lay2;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            item_lay = itemView.findViewById(R.id.phonetic_list_item_lay);
            item_one = itemView.findViewById(R.id.phonetic_list_item_one);
            item_two = itemView.findViewById(R.id.phonetic_list_item_two);
            item_three = itemView.findViewById(R.id.phonetic_list_item_three);
            item_four = itemView.findViewById(R.id.phonetic_list_item_four);
            item_title = itemView.findViewById(R.id.phonetic_list_item_title);

            item_lay2 = itemView.findViewById(R.id.phonetic_list_item_lay2);
            item_one2 = itemView.findViewById(R.id.phonetic_list_item_one2);
            item_two2 = itemView.findViewById(R.id.phonetic_list_item_two2);
            item_three2 = itemView.findViewById(R.id.phonetic_list_item_three2);
            item_four2 = itemView.findViewById(R.id.phonetic_list_item_four2);
            item_title2 = itemView.findViewById(R.id.phonetic_list_item_title2);
        }
    }
}
