/*
 * Builds the tire screen: tire kinds come from the kindsStr of the saved car record picked by
 * CarRecord.firstOf, split on semicolons and listed under a fixed header, while three inputs take
 * a width, ratio and rim size. loadCategory runs a CategoryLoadTask with the keyword joined to a
 * fixed suffix and hands its result to KindLoadCallback. Goods given to GoodsAdapter are sorted in
 * place by price and mirrored in sortedGoods, while distinctCategories and filterGoods narrow
 * allGoods by category. setLoadEvent must run first, since it loads the car and kinds before
 * building the views that read them.
 */
package com.dalrator.sdk.ui.module.store;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrator.apps.main.AppColors;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.ResourceHelper;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.image.ImageTask;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.tools.goods.GoodsInfo;
import com.dalrator.sdk.tools.goods.GoodsPicture;
import com.dalrator.sdk.tools.goods.GoodsPrice;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.module.category.CategoryLoadTask;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.view.AyListView;
import com.dalrator.sdk.ui.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TireKindModule extends SpotliveModule {
    TextView headerView;
    LinearLayout searchLayout;
    ImageView customBackground;
    EditText tireWidthInput;
    List<String> categories;
    /**
     * After setGoods this is the same list object as GoodsAdapter.goods; it starts as an empty
     * list, so it is never null.
     */
    List<GoodsInfo> sortedGoods;
    EditText tireRatioInput;
    ImageView customSearchIcon;
    private CarRecord selectedCar;
    private RelativeLayout kindPanel;
    private KindAdapter kindAdapter;
    EditText rimInput;
    String selectedCategory;
    private String categoryText;
    private CategoryLoadTask kindLoader;
    List<String> kinds;
    /**
     * Read by filterGoods, so it must be set before any filtering runs.
     */
    List<GoodsInfo> allGoods;
    AyListView kindListView;
    GoodsAdapter goodsAdapter;
    RefreshListView goodsListView;
    /**
     * Starts false, which makes sortGoods put cheaper goods first.
     */
    boolean sortAscending = false;
    int textSize = (AppConfig.baseTextSize - 2);
    TextView customText;
    /**
     * The last size typed into the three inputs, e.g. 205/55R16; null until a custom search is
     * made.
     */
    String customKeyword = null;
    boolean searchPending = false;
    int lastVisibleIndex;
    LinearLayout typeLayout;
    TextView priceBrandView;
    TextView priceOrderView;
    /**
     * Created in the constructor so that initViews can attach its listener.
     */
    SearchHelper categoryPopup;

    class KindViewHolder {
        TextView textView;

        KindViewHolder() {
        }
    }

    class GoodsViewHolder {
        TextView descView;
        SpotliveImageView iconView;
        ImageTask imageRequest;
        TextView nameView;
        TextView priceView;

        GoodsViewHolder() {
        }
    }

    class GoodsAdapter extends BaseAdapter {
        List goods;
        RelativeLayout.LayoutParams imageSize;

        /**
         * Sorts the given list itself rather than a copy, so the caller's list is reordered too,
         * and sortedGoods then points at that same list.
         */
        public void setGoods(List goods) {
            this.goods = goods;
            TireKindModule.sortGoods(this.goods, TireKindModule.this.sortAscending);
            TireKindModule.this.sortedGoods = this.goods;
        }

        /**
         * For an empty list neither the scroll nor the redraw happens; otherwise the list jumps
         * back to row 0 before redrawing.
         */
        public void refresh() {
            if (this.goods.size() != 0) {
                TireKindModule.this.goodsListView.setSelection(0);
                notifyDataSetChanged();
            }
        }

        /**
         * Goods images are square, a quarter of the screen width, e.g. 270px on a 1080px screen;
         * one LayoutParams object is shared by all rows.
         */
        public GoodsAdapter() {
            int width = SpotliveTabBarRootActivity.getScreenWidth() / 4;
            this.imageSize = new RelativeLayout.LayoutParams(width, width);
        }

        @Override
        public int getCount() {
            // goods stays null until setGoods runs, so setGoods must come before the list asks for
            // its count.
            return this.goods.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no goods data, so click handling has to index the goods
            // list by position.
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsViewHolder goodsViewHolder;
            if (convertView == null) {
                goodsViewHolder = new GoodsViewHolder();
                convertView = View.inflate(TireKindModule.this.context, ResourceHelper.resId("R.layout.choose_tirekind_goods_item"), null);
                goodsViewHolder.iconView = (SpotliveImageView) convertView.findViewById(ResourceHelper.resId("R.id.goods_item_icon"));
                goodsViewHolder.nameView = (TextView) convertView.findViewById(ResourceHelper.resId("R.id.goods_item_name"));
                goodsViewHolder.descView = (TextView) convertView.findViewById(ResourceHelper.resId("R.id.goods_item_desc"));
                goodsViewHolder.priceView = (TextView) convertView.findViewById(ResourceHelper.resId("R.id.goods_item_price"));
                goodsViewHolder.iconView.setLayoutParams(this.imageSize);
                goodsViewHolder.nameView.setTextSize(TireKindModule.this.textSize);
                goodsViewHolder.descView.setTextSize(TireKindModule.this.textSize - 2);
                goodsViewHolder.priceView.setTextSize(TireKindModule.this.textSize);
                goodsViewHolder.priceView.setTextColor(AppColors.colorRed);
                convertView.setTag(goodsViewHolder);
            } else {
                goodsViewHolder = (GoodsViewHolder) convertView.getTag();
            }
            GoodsInfo goodsInfo = (GoodsInfo) this.goods.get(position);
            String name = goodsInfo.getName();
            goodsViewHolder.nameView.setVisibility(View.VISIBLE);
            goodsViewHolder.nameView.setText(name);
            GoodsPrice prices = goodsInfo.getPriceInfo().getPrice();
            String price = "";
            // A missing price shows the fixed 未设置 label, and a value of 399 shows as ¥ 399; price
            // is never empty here, so the price view is always made visible.
            if (prices != null) {
                price = "¥ " + prices.value;
            } else {
                price = "未设置";
            }
            if (!price.equals("")) {
                goodsViewHolder.priceView.setVisibility(View.VISIBLE);
                goodsViewHolder.priceView.setText(price);
            }
            GoodsPicture picture = null;
            List<GoodsPicture> pictures = goodsInfo.getPictures();
            // Only the first picture is used; with none, the default image is set, which replaces
            // any image left from a recycled row.
            if (pictures.size() > 0) {
                picture = pictures.get(0);
            }
            if (picture != null) {
                // A new image request is built on every bind and kept on the holder, replacing the
                // one from the row's previous use.
                goodsViewHolder.imageRequest = DataManager.buildImageTask("" + picture.id, "0", AppConfig.imageBaseUrl, "pimgthumb", "0_0");
                String imageUrl = DataManager.buildImageUrl(picture, goodsViewHolder.imageRequest);
                Logger.debug("SearchGoodsAdapter", imageUrl);
                goodsViewHolder.iconView.loadImage("true", imageUrl, goodsViewHolder.imageRequest, null, Integer.valueOf(AppConfig.defaultImage));
            } else {
                goodsViewHolder.iconView.setImageResource(AppConfig.defaultImage);
            }
            return convertView;
        }
    }

    class KindAdapter extends BaseAdapter {
        /**
         * Rows are padded by a forty-fifth of the screen width on every side, e.g. 24px at 1080px,
         * and use text one below the base size.
         */
        int padding = (SpotliveTabBarRootActivity.getScreenWidth() / 45);
        int textSize = (AppConfig.baseTextSize - 1);

        public KindAdapter() {
        }

        @Override
        public int getCount() {
            // Reads the module's kinds field; loadKinds always leaves it non-null, and this
            // adapter is only created when it has entries.
            return TireKindModule.this.kinds.size();
        }

        @Override
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KindViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new KindViewHolder();
                // Each row is a bare TextView built in code rather than inflated, and the holder
                // keeps that same view.
                viewHolder.textView = new TextView(TireKindModule.this.context);
                viewHolder.textView.setGravity(Gravity.CENTER_HORIZONTAL);
                convertView = viewHolder.textView;
                viewHolder.textView.setPadding(this.padding, this.padding, this.padding, this.padding);
                viewHolder.textView.setTextSize(this.textSize);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (KindViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(TireKindModule.this.kinds.get(position));
            return convertView;
        }
    }

    public TireKindModule(Context c) {
        super(c);
        this.categoryPopup = new SearchHelper(c);
        this.sortedGoods = new ArrayList();
    }

    @Override
    public void setLoadEvent(LoadEvent loadEvent) {
        // The event and current item are set here directly, without the base setLoadEvent;
        // moduleTitle is set only when findItem returns an item.
        this.loadEvent = loadEvent;
        this.currentItem = DataManager.findItem(loadEvent.getItemId(), loadEvent.getParentId());
        if (this.currentItem != null) {
            this.moduleTitle = this.currentItem.getTitle();
        }
        // Order matters: kinds are derived from the selected car, and initViews picks its layout
        // from the size of kinds.
        loadSelectedCar();
        loadKinds();
        initViews();
    }

    /**
     * Keeps non-empty categories in first-seen order without duplicates, e.g. [A, 其它, B, A, ""]
     * gives [A, B, 其它].
     */
    List distinctCategories(List<GoodsInfo> goods) {
        boolean hasOther = false;
        List categories = new ArrayList();
        for (GoodsInfo g : goods) {
            String category = g.getCategory();
            if (!(category == null || category.equals("") || categories.contains(category))) {
                categories.add(category);
            }
        }
        // the "其它" (other) category is always listed last
        int size = categories.size();
        // The first loop leaves no duplicates, so removing the first match and breaking is enough;
        // breaking also stops the loop from reading past the shortened list.
        for (int i = 0; i < size; i++) {
            if (((String) categories.get(i)).equals("其它")) {
                categories.remove(i);
                hasOther = true;
                break;
            }
        }
        if (hasOther) {
            categories.add("其它");
        }
        return categories;
    }

    final List filterGoods(String category) {
        // null means no filter and returns allGoods itself, not a copy; any other value builds a
        // new list of exact matches in allGoods order, where a null category never matches.
        if (category == null) {
            return this.allGoods;
        }
        List goods = new ArrayList();
        for (GoodsInfo g : this.allGoods) {
            String c = g.getCategory();
            if (c != null && c.equals(category)) {
                goods.add(g);
            }
        }
        return goods;
    }

    // insertion sort by price; items without a price stop the shifting
    private static void sortGoods(List goods, boolean asc) {
        // With asc false and prices 300, 100, 200, i=1 swaps 100 ahead of 300, and i=2 moves 200
        // past 300 and stops at 100, giving 100, 200, 300; asc true gives 300, 200, 100. With
        // prices 300, none, 100 nothing moves, because each pass stops at the entry without a
        // price.
        int size = goods.size();
        for (int i = 1; i < size; i++) {
            for (int j = i; j > 0; j--) {
                GoodsInfo g1 = (GoodsInfo) goods.get(j);
                GoodsInfo g2 = (GoodsInfo) goods.get(j - 1);
                GoodsPrice price1 = g1.getPriceInfo().getPrice();
                GoodsPrice price2 = g2.getPriceInfo().getPrice();
                boolean swap = true;
                if (price1 == null || price2 == null) {
                    swap = false;
                } else {
                    if (asc) {
                        swap = price1.value > price2.value;
                    } else {
                        swap = price1.value < price2.value;
                    }
                }
                if (swap) {
                    g1 = (GoodsInfo) goods.get(j);
                    goods.set(j, goods.get(j - 1));
                    goods.set(j - 1, g1);
                } else {
                    break;
                }
            }
        }
    }

    private void initHeader() {
        this.headerView = new TextView(this.context);
        // Header height is a twelfth of the screen height; the text is centred.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SpotliveTabBarRootActivity.getScreenHeight() / 12);
        this.headerView.setLayoutParams(params);
        this.headerView.setText("请选择轮胎型号");
        this.headerView.setBackgroundColor(getResources().getColor(ResourceHelper.resId("R.color.login_china_bg_color")));
        this.headerView.setTextSize(this.textSize);
        this.headerView.setTextColor(AppColors.colorSlate);
        this.headerView.setGravity(Gravity.CENTER);
    }

    private void initViews() {
        initHeader();
        this.kindPanel = (RelativeLayout) View.inflate(this.context, ResourceHelper.resId("R.layout.choose_tirekind"), null);
        this.contentLayout.addView(this.kindPanel, this.contentParams);
        // The custom search icon is a centred square a fifth of the screen width.
        int iconSize = SpotliveTabBarRootActivity.getScreenWidth() / 5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        this.customSearchIcon = (ImageView) findView(this.kindPanel, ResourceHelper.resId("R.id.choose_tirekind_custom_search"));
        this.customSearchIcon.setLayoutParams(params);
        this.customSearchIcon.setOnClickListener(new CustomSearchClickListener(this));
        this.customBackground = (ImageView) findView(this.kindPanel, ResourceHelper.resId("R.id.choose_tirekind_custom_bg"));
        this.customText = (TextView) findView(this.kindPanel, ResourceHelper.resId("R.id.choose_tirekind_custom"));
        this.customText.setTextSize(this.textSize);
        this.customText.setTextColor(AppColors.colorSlate);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SpotliveTabBarRootActivity.getScreenHeight() / 12);
        this.customText.setLayoutParams(params);
        int screenWidth = SpotliveTabBarRootActivity.getScreenWidth();
        // layout sizes are scaled from a 1242px-wide design
        int bitmapHeight = (611 * screenWidth) / 1242;
        FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(screenWidth, bitmapHeight);
        this.customBackground.setLayoutParams(backgroundParams);
        // Each input is 264 by 135 design units, e.g. 229 by 117px at 1080px wide; the first two
        // get a 107-unit left margin (93px) and the rim input gets 120 units (104px).
        params = new LinearLayout.LayoutParams((264 * screenWidth) / 1242, (135 * screenWidth) / 1242);
        params.leftMargin = (107 * screenWidth) / 1242;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((264 * screenWidth) / 1242, (135 * screenWidth) / 1242);
        params2.leftMargin = (107 * screenWidth) / 1242;
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((264 * screenWidth) / 1242, (135 * screenWidth) / 1242);
        params3.leftMargin = (120 * screenWidth) / 1242;
        this.tireWidthInput = (EditText) findView(this.kindPanel, ResourceHelper.resId("R.id.choose_tirekind_custom_1"));
        this.tireRatioInput = (EditText) findView(this.kindPanel, ResourceHelper.resId("R.id.choose_tirekind_custom_2"));
        this.rimInput = (EditText) findView(this.kindPanel, ResourceHelper.resId("R.id.choose_tirekind_custom_3"));
        this.tireWidthInput.setTextSize(this.textSize);
        this.tireRatioInput.setTextSize(this.textSize);
        this.rimInput.setTextSize(this.textSize);
        this.tireWidthInput.setLayoutParams(params);
        this.tireRatioInput.setLayoutParams(params2);
        this.rimInput.setLayoutParams(params3);
        this.typeLayout = (LinearLayout) findView(this.kindPanel, ResourceHelper.resId("R.id.choose_tirekind_typelayout"));
        this.priceOrderView = (TextView) findView(this.kindPanel, ResourceHelper.resId("R.id.choose_tirekind_price_order"));
        this.priceBrandView = (TextView) findView(this.kindPanel, ResourceHelper.resId("R.id.choose_tirekind_price_brand"));
        this.priceOrderView.setTextSize(this.textSize);
        this.priceBrandView.setTextSize(this.textSize);
        // The label is chosen once here from sortAscending, which is false at setup, so the second
        // label is the one first shown.
        if (this.sortAscending) {
            this.priceOrderView.setText("价格(从高到低)");
        } else {
            this.priceOrderView.setText("价格(从低到高)");
        }
        this.priceOrderView.setOnClickListener(new SortToggleListener(this));
        this.priceBrandView.setOnClickListener(new AddClickListener(this));
        this.categoryPopup.setListener(new FilterItemClickListener(this));
        this.searchLayout = (LinearLayout) findView(this.kindPanel, ResourceHelper.resId("R.id.choose_tirekind_search_layout"));
        this.kindListView = (AyListView) findView(this.kindPanel, ResourceHelper.resId("R.id.choose_tirekind_list"));
        // The header is added before any adapter is set, the order ListView requires on older
        // Android releases; with a header in place, item click positions count it as row 0.
        this.kindListView.addHeaderView(this.headerView);
        this.goodsAdapter = new GoodsAdapter();
        this.goodsListView = (RefreshListView) findView(this.kindPanel, ResourceHelper.resId("R.id.choose_tirekind_goodslist"));
        this.goodsListView.setOnItemClickListener(new OrderItemClickListener(this));
        this.goodsListView.setOnScrollListener(new LoadMoreScrollListener(this));
        // With no saved kinds, the kind list gets no adapter or click listener and only the hint
        // text is shown; custom search still works because its listener is already set.
        if (this.kinds.size() == 0) {
            this.customText.setText("在首页选择车型后将自动匹配轮胎类型");
            return;
        }
        this.customText.setText("搜索其他型号");
        this.kindAdapter = new KindAdapter();
        this.kindListView.setAdapter(this.kindAdapter);
        this.kindListView.setOnItemClickListener(new StoreItemClickListener(this));
    }

    private void loadSelectedCar() {
        List records = CarRecord.loadAll(this.context);
        if (records.size() > 0) {
            // Without saved records selectedCar stays null and loadKinds yields an empty list.
            this.selectedCar = CarRecord.firstOf(records);
        }
    }

    private void loadKinds() {
        // Created or cleared in place, so kinds is always a non-null list, empty when no car is
        // selected.
        if (this.kinds == null) {
            this.kinds = new ArrayList();
        } else {
            this.kinds.clear();
        }
        if (this.selectedCar != null) {
            String kindsStr = this.selectedCar.kindsStr.trim();
            Logger.debug("getCategoryData", "kindsStr => " + kindsStr);
            if (kindsStr != null && !kindsStr.equals("")) {
                // Splits on semicolons, e.g. A;B gives A and B; a trailing semicolon adds nothing
                // because String.split drops trailing empty strings, but an empty middle segment
                // becomes an empty entry.
                for (String k : kindsStr.split(";")) {
                    this.kinds.add(k);
                }
            }
        }
    }

    private void buildCategoryText(String keyword) {
        StringBuffer sb = new StringBuffer();
        if (keyword != null) {
            // e.g. 205/55R16 gives 205/55R16;轮胎, and null gives just 轮胎.
            sb.append(keyword + ";");
        }
        sb.append("轮胎");
        this.categoryText = sb.toString();
    }

    /**
     * lastIndex goes to both the task and its callback; a new search passes -1. Each call
     * replaces kindLoader with a new task.
     */
    void loadCategory(String keyword, int lastIndex) {
        buildCategoryText(keyword);
        Logger.debug("getCategoryData", "getCategoryData");
        // categoryText must be built first because the task reads it when it is created.
        this.kindLoader = new CategoryLoadTask(this.context, "" + this.loadEvent.getItemId(), 7, this.categoryText, lastIndex);
        this.kindLoader.setCallback(new KindLoadCallback(this, lastIndex));
        this.kindLoader.execute(new String[0]);
    }

    /**
     * Opens the goods detail screen (type 100000068) for SelectedItem.current; it titles itself
     * from those goods, so title is not used.
     */
    void openDetail(Long itemId, Long parentId, String theme, String title, Long spotLayout) {
        DataManager.openItem(itemId, parentId, 100000068, theme, spotLayout, SpotliveEngine.nextUiPrefs, this.context);
    }

    final String extractOptions(String description) {
        // Returns null when description is not valid JSON or has no options key, so callers must
        // handle null; e.g. {"options":"x"} gives x.
        String options = null;
        try {
            JSONObject object = new JSONObject(description);
            if (object.has("options")) {
                options = object.getString("options");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return options;
    }
}
