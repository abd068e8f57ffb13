/*
 * Shows Goods as rounded cover images in a grid. Tapping one moves that course to the front of a
 * recently-learned list stored as JSON in shared preferences, then opens LearnWordActivity_ with
 * the converted CourseBean. refreshData and refreshAddData replace or extend the shown list, while
 * chooseData holds chosen Goods: refreshData restores their choose flags on new data, and
 * removeChoose clears them.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbelia.sana.R;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.CourseBean;
import com.lanbelia.sana.model.Goods;
import com.lanbelia.sana.ui.LearnWordActivity_;

import java.util.ArrayList;
import java.util.List;

public class GourseListAdapter extends BaseAdapter {


    private Context mContext;
    ArrayList<Goods> datas;
     /**
      * Live list handed out by getChoose; refreshData compares new items against it by commodity
      * code.
      */
     List<Goods> chooseData=new ArrayList<>();

    boolean canChoose=true;

    public void setCanChoose(boolean canChoose) {
        this.canChoose = canChoose;
    }

    public GourseListAdapter(Context context, ArrayList<Goods> datas) {

        this.mContext = context;
        this.datas = datas;
    }

    public void refreshData(ArrayList<Goods> array) {
        if (array == null) {
            return;
        }
        // The new list replaces the old reference, and any item whose commodity code matches a
        // chosen one gets its choose flag set, so a reload keeps earlier picks marked.
        this.datas = array;
        if (!chooseData.isEmpty())
        {
            for (Goods g:array) {
                for (Goods g2:chooseData) {
                    if (g.getCommodityCode().equals(g2.getCommodityCode()))
                    {
                        g.setChoose(true);
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void refreshAddData(ArrayList<Goods> array) {
        if (array == null) {
            return;
        }
        // Appends to the current list object, which may be the one a caller passed in.
        this.datas.addAll(array);
        notifyDataSetChanged();
    }

    public List<Goods> getChoose() {
        return chooseData;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Goods getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.course_list_gridview_item, viewGroup, false);
            holder = new ViewHolder();
            // The inflated root is itself the ImageView, so the layout's top element must be one.
            holder.itemImg = (ImageView) view;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Goods item = getItem(i);
        if (item != null) {
            Glide.with(holder.itemImg)
                    .load(item.getVolumeImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(holder.itemImg);
            holder.itemImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The recent list is only rewritten when a non-empty one is already stored;
                    // with nothing stored, the tap just opens the lesson.
                    String ss= (String) SharePreferenceUtils.getData(mContext,"LAST_LEARN_RECORD_List","");
                    if (!TextUtils.isEmpty(ss))
                    {
                        Gson gson=new Gson();
                        List<CourseBean> data=gson.fromJson(ss, new TypeToken<ArrayList<CourseBean>>(){}.getType());
                        if (data!=null&&!data.isEmpty())
                        {
                            // An entry with the same volume code is replaced; otherwise the last
                            // entry is dropped, so the list length stays fixed. For example, with
                            // [A, B, C] stored, a tap on B gives [B, A, C] and a tap on a new D
                            // gives [D, A, B].
                            int index=data.size()-1;
                            for (int i = 0; i < data.size(); i++) {

                                if (item.getVolumeCode().equals(data.get(i).getVerVolCode()))
                                {
                                    index=i;
                                    break;
                                }
                            }
                            data.remove(index);
                            data.add(0,item.changeTo());

                            String s=gson.toJson(data);
                            SharePreferenceUtils.saveData(mContext,"LAST_LEARN_RECORD_List",s);
                        }

                    }

                    LearnWordActivity_.intent(mContext).extra("CourseBean",item.changeTo()).start();
                }
            });

        }

        return view;
    }

    public void refreshChoose(List<Goods> data)
    {
        // All flags are cleared first. Then each item whose commodity name matches an entry in
        // data is marked, and each matched entry is removed from data, so the caller's list is
        // consumed and each entry marks at most one item.
        for (Goods g1:datas
             ) {
            g1.setChoose(false);
        }
        if (data!=null&&!data.isEmpty())
       for (Goods g1:datas
       ) {
           if (data.isEmpty())
           {
             break;
           }
          for (Goods g2:data
               ) {
              if (g1.getCommodityName().equals(g2.getCommodityName()))
              {
                  g1.setChoose(true);
                  data.remove(g2);
                  break;
              }
          }
       }
        notifyDataSetChanged();
    }

    public
    void  removeChoose(Goods g1)
    {
        // Unflags the Goods and drops it from chooseData by equality.
        g1.setChoose(false);
        chooseData.remove(g1);
        notifyDataSetChanged();

    }

    class ViewHolder {
        ImageView itemImg;
    }
}
