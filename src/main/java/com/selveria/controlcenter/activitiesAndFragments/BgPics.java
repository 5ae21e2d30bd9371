/*
 * Shows a horizontally snapping row of background pictures and stores the user's choice through
 * SharedpeferenceControle as a background mode plus, for custom pictures, a picture index.
 * onCreate copies PICTURES into array_images, sizes the grid column, wires the header and row
 * clicks, and attaches a CardAdapter over that list. Tapping a card's apply label saves mode 2 and
 * the card's position. The background-type row opens a dialog whose four options each save only a
 * mode: 0, 1, 2 or 3. ImageAdapter offers the same save path for square thumbnails sized from
 * total_width.
 */
package com.selveria.controlcenter.activitiesAndFragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selveria.controlcenter.R;
import com.selveria.controlcenter.apputils.AllUtils;
import com.selveria.controlcenter.apputils.SharedpeferenceControle;
import com.selveria.controlcenter.apputils.allcustomviews.BannerAdapterHelper;
import com.selveria.controlcenter.apputils.allcustomviews.SnappyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BgPics extends AppCompatActivity implements View.OnClickListener {
    private ImageView im_back, im_done;
    private SharedpeferenceControle sharedpeferenceControle;
    private TextView tv_back;
    /**
     * Thumbnails for ImageAdapter, indexed directly by grid position; the tapped position is saved
     * as the custom index in the same way a card position is.
     */
    private Integer[] wallpaperThumbIntegers = {
            R.drawable.btns_bgfdj_default,
            R.drawable.background_two,
            R.drawable.background_three,
            R.drawable.background_four,
            R.drawable.background_five
    };

    /**
     * A card's list position is what gets saved as the custom background index, and MainBgService
     * shows the picture at that index, so reordering or inserting here changes which drawable an
     * already saved index selects.
     */
    public static final int[] PICTURES = {
            R.drawable.btns_bgfdj_default,
            R.drawable.gradient_one,
            R.drawable.gradient_two,
            R.drawable.gradient_three,
            R.drawable.gradient_four,
            R.drawable.iphone_sample,
            R.drawable.background_five,
            R.drawable.background_two,
            R.drawable.background_three,
            R.drawable.background_four
    };

    private SnappyRecyclerView snappyRecyclerView;

    CardAdapter cardAdapter;
     /**
      * Boxed copy of PICTURES built in onCreate; CardAdapter holds this same list and getItemCount
      * reads its size, so the row shows one card per PICTURES entry.
      */
     ArrayList<Integer> array_images = new ArrayList<>();

    /**
     * total_width ends up as half the screen width left after the margin, and it is both the grid
     * column width and the side of each square thumbnail.
     */
    int calculated_height;
    int total_width;
    int margin;

    /**
     * Overwritten on every bind, so it holds the most recently bound card's position, not the one
     * the user chose.
     */
    int boundPosition = 0;
    private Dialog customDialog;
    private LinearLayout ll_bg_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backgroundg_scren);

        // Must run before CardAdapter is created, since the adapter keeps a reference to this list
        // rather than a copy of its contents.
        for (int picture : PICTURES) {
            array_images.add(picture);
        }

        im_back = this.findViewById(R.id.img_back);
        im_done = this.findViewById(R.id.im_done);
        tv_back = this.findViewById(R.id.tv_header);
        snappyRecyclerView=this.findViewById(R.id.recyclerView_new);
        snappyRecyclerView.setSnapEnabled(true);


        ll_bg_type=this.findViewById(R.id.ll_background_typw);


        // Worked example: if the screen is 1080 px wide and dp2px returns 90 for 30 dp,
        // total_width becomes (1080 - 90) / 2 = 495, with integer division dropping any remainder.
        total_width=AllUtils.getScreenWidth(this);
        margin=AllUtils.dp2px(30,this);

        total_width=total_width-margin;

        total_width=total_width/2;



        GridView gridView =  findViewById(R.id.gridView1);
        gridView.setColumnWidth(total_width);



        // Must exist before any click can arrive, because every save listener in this class goes
        // through it.
        sharedpeferenceControle=new SharedpeferenceControle(this);

        tv_back.setOnClickListener(this);
        im_back.setOnClickListener(this);
        ll_bg_type.setOnClickListener(this);
        im_done.setOnClickListener(this);


         cardAdapter=new CardAdapter(array_images,snappyRecyclerView);

         // Horizontal and not reversed, so card positions run left to right in PICTURES order.
         linearLayoutManager_new=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        snappyRecyclerView.setHasFixedSize(true);
        snappyRecyclerView.setLayoutManager(linearLayoutManager_new);
        snappyRecyclerView.setNestedScrollingEnabled(false);

        snappyRecyclerView.setAdapter(cardAdapter);

    }

    @Override
    public void onClick(View view) {
        // The done icon, the back icon and the header text all just close the screen; only the
        // background-type row opens the mode dialog.
        switch (view.getId()){
            case R.id.im_done:
            case R.id.img_back:
                finish();
                break;

            case R.id.tv_header:
                finish();
                break;

            case R.id.ll_background_typw:
                createDAlertDialogDefault(BgPics.this);
                break;

        }
    }




    LinearLayoutManager linearLayoutManager_new=null;
    /**
     * Adapter for the snapping row that hands every created and bound item view to
     * BannerAdapterHelper, along with the recycler, the position and the item count.
     */
    class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
        private List<Integer> mList = new ArrayList<>();
        private BannerAdapterHelper mBannerAdapterHelper = new BannerAdapterHelper();
        RecyclerView mrecyclerview;

        public CardAdapter(List<Integer> list,RecyclerView recyclerView) {
            mrecyclerview=recyclerView;
            mList = list;
        }

        public List<Integer> getList() {
            return mList;
        }

        public void setList(List<Integer> list) {
            mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_card_item, viewGroup, false);
            mBannerAdapterHelper.onCreateViewHolder(viewGroup, itemView,mrecyclerview);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {


            mBannerAdapterHelper.onBindViewHolder(viewHolder.itemView, position, getItemCount());
            boundPosition = position;
            // The modulo keeps the index inside mList even if setList installs a shorter list,
            // because the count still comes from array_images: with 10 items and a 4-entry list,
            // position 6 shows entry 2. With the default list, positions 0 to 9 map to themselves.
            viewHolder.mImageView.setImageResource(mList.get(position % mList.size()));

            viewHolder.mTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mode 2 selects the custom picture, and the position captured when this card
                    // was bound becomes the saved index.
                    sharedpeferenceControle.setIndexBackground(2);
                    sharedpeferenceControle.setIndexBackgroundCustom(position);
                    showToast(getString(R.string.wallpaper_sucess_msg));
                }
            });

        }

        @Override
        public int getItemCount() {
            // Reads the activity's list instead of mList, so replacing mList through setList does
            // not change the number of cards.
            return array_images.size();
        }

        public  class ViewHolder extends RecyclerView.ViewHolder {
            public final ImageView mImageView;
            public final TextView mTextview;

            public ViewHolder(View view) {
                super(view);

                mImageView = view.findViewById(R.id.imageView);
                mTextview = view.findViewById(R.id.tv_apply);
            }
        }
    }









    /**
     * Scales a height to keep the aspect ratio at a new width, multiplying before dividing so
     * integer division loses less: width 495, imageH 800, imageW 600 gives 396000 / 600 = 660.
     */
    private int imageScaling(int width, int imageH,int imageW) {
        return imageH * width / imageW;
    }


    /**
     * Grid adapter that builds square, center-cropped thumbnails and saves the tapped one as the
     * custom background.
     */
    protected class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return wallpaperThumbIntegers.length;
        }

        @Override
        public Object getItem(int position) {
            // No item objects or stable ids are provided; views are driven only by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageView imageView;

            // A recycled view keeps the size and scale type it was given when first built, so only
            // its image and click listener are reset below.
            if (convertView == null) {
                // if it's not recycled, initialize some attributes
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new AbsListView.LayoutParams(total_width, total_width));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView = (ImageView) convertView;
            }

            imageView.setImageResource(wallpaperThumbIntegers[position]);

            // A fresh listener replaces the old one on every getView, so a recycled view always
            // saves its current position rather than the one it first showed.
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sharedpeferenceControle.setIndexBackground(2);
                    sharedpeferenceControle.setIndexBackgroundCustom(position);
                    showToast(getString(R.string.wallpaper_sucess_msg));
                }

            });

            return imageView;
        }


    }

    /**
     * Builds a title-less dialog on a transparent background that can be dismissed by back or an
     * outside tap. The context is cast to Activity, so any other context throws, and every
     * exception here is swallowed, leaving no dialog and no message.
     */
    public void createDAlertDialogDefault(final Context context) {
        try {
            Rect displayRectangle = new Rect();
            Window window = ((Activity) context).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            customDialog = new Dialog(context);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            customDialog.setCancelable(true);

            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_msgs, null);

            TextView tv_wallpaper = layout.findViewById(R.id.tv_wallpaper);
            TextView tv_custom_bg = layout.findViewById(R.id.tv_selected_bg);
            TextView tv_transparent = layout.findViewById(R.id.tv_trans);
            TextView tv_blur = layout.findViewById(R.id.tv_blur);

            // Each option saves one mode and dismisses: wallpaper 1, selected picture 2,
            // transparent 0, blur 3. Mode 2 keeps whatever custom index was saved earlier.
            tv_wallpaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharedpeferenceControle.setIndexBackground(1);
                    customDialog.dismiss();
                    showToast(getString(R.string.wallpaper_sucess_msg));
                }
            });

            tv_custom_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharedpeferenceControle.setIndexBackground(2);
                    customDialog.dismiss();
                    showToast(getString(R.string.wallpaper_sucess_msg));
                }
            });

            tv_transparent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharedpeferenceControle.setIndexBackground(0);
                    customDialog.dismiss();
                    showToast(getString(R.string.wallpaper_sucess_msg));
                }
            });

            tv_blur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharedpeferenceControle.setIndexBackground(3);
                    customDialog.dismiss();
                    showToast(getString(R.string.wallpaper_sucess_msg));
                }
            });

            customDialog.setContentView(layout);
            // Applied after setContentView so the dialog window spans the full width and wraps its
            // content height.
            customDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            customDialog.show();

        } catch (Exception e) {
        }
    }

    private void showToast(String msg) {
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null to the toast.
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }


}
