/*
 * Shows a two-level picker: the left list holds the items loaded under the load event's item, and
 * the right list, three quarters of the screen wide, holds the children of the chosen one.
 * setLoadEvent builds the animations and views once, and refreshModule then fills the left list
 * and loads the children for selectedYearIndex. A header tap hides a shown right list or goes
 * back, and a tap on a right-list row saves both titles into a CarRecord. Both lists use the same
 * adapter class, and the listeners work on this instance's package-visible fields.
 */
package com.dalrator.sdk.ui.module.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrator.apps.main.AppColors;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.ResourceHelper;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;

import java.util.ArrayList;
import java.util.List;

public class CarYearModule extends SpotliveModule {
    RelativeLayout yearPanel;
    ListView displacementList;
    ListView yearList;
    /**
     * Children of the chosen left-list item; loadModels replaces this list on each call, and the
     * right list's adapter is then given the same reference.
     */
    List modelItems;
    /**
     * Left-list items, loaded on the first refresh and reused by every later refresh.
     */
    List yearItems;
    RelativeLayout.LayoutParams listLayoutParams;
    YearAdapter displacementAdapter;
    YearAdapter yearAdapter;
    int textSize = 0;
    Animation showAnimation;
    Animation hideAnimation;
    int selectedPosition = 0;
    /**
     * Index into yearItems of the left-list row whose children are shown; loadModels and
     * YearItemClickListener both read it, so they work on the same entry.
     */
    int selectedYearIndex = 0;

    public CarYearModule(Context c) {
        super(c);
    }

    @Override
    public void setLoadEvent(LoadEvent loadEvent) {
        // Views are built here rather than in the constructor, so refreshModule must not run
        // before a load event is set, because it uses the adapters that initViews creates.
        super.setLoadEvent(loadEvent);
        initAnimations();
        initViews();
    }

    @Override
    public void refreshModule() {
        super.refreshModule();
        // loadYears must come first, since loadModels reads yearItems, which is null until
        // loadYears fills it.
        loadYears();
        loadModels(this.selectedYearIndex);
    }

    private void initViews() {
        this.yearPanel = (RelativeLayout) View.inflate(this.context, ResourceHelper.resId("R.layout.choose_car_product_year"), null);
        this.contentLayout.addView(this.yearPanel, this.contentParams);
        this.displacementList = (ListView) findView(this.yearPanel, ResourceHelper.resId("R.id.choose_car_product_pailiang"));
        this.yearList = (ListView) findView(this.yearPanel, ResourceHelper.resId("R.id.choose_car_product_year"));
        // Three quarters of the screen wide, MATCH_PARENT tall, aligned to the parent's right edge;
        // e.g. 1080px wide gives 810px.
        this.listLayoutParams = new RelativeLayout.LayoutParams((SpotliveTabBarRootActivity.getScreenWidth() * 3) / 4, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.listLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.yearList.setLayoutParams(this.listLayoutParams);
        this.displacementAdapter = new YearAdapter();
        this.yearAdapter = new YearAdapter();
        this.displacementList.setAdapter(this.displacementAdapter);
        this.yearList.setAdapter(this.yearAdapter);
        this.displacementList.setOnItemClickListener(new DisplacementItemClickListener(this));
        this.yearList.setOnItemClickListener(new YearItemClickListener(this));
        getHeaderView().setOnClickListener(new PanelToggleListener(this));
    }

    private void initAnimations() {
        this.showAnimation = AnimationUtils.loadAnimation(this.context, ResourceHelper.resId("R.anim.in_from_right"));
        this.hideAnimation = AnimationUtils.loadAnimation(this.context, ResourceHelper.resId("R.anim.out_from_right"));
        this.hideAnimation.setAnimationListener(new YearHideAnimationListener(this));
    }

    final void hideYearList() {
        // Only starts the hide animation and does not change visibility itself, so the list stays
        // VISIBLE until something else sets it.
        if (this.yearList.getVisibility() == View.VISIBLE) {
            this.yearList.startAnimation(this.hideAnimation);
        }
    }

    final void showYearList() {
        // Shows only from GONE; a list that is INVISIBLE is left unchanged.
        if (this.yearList.getVisibility() == View.GONE) {
            this.yearList.setVisibility(View.VISIBLE);
            this.yearList.startAnimation(this.showAnimation);
        }
    }

    private void loadYears() {
        if (this.yearItems == null) {
            // Fetched only while yearItems is null, so later refreshes keep the first result.
            this.yearItems = DataManager.loadItems(this.loadEvent.getItemId().longValue(), 0, 1);
        }
        // The same list is passed on every refresh, and setItems skips the clear when it gets the
        // list it already holds; only the adapter's initial empty list is ever cleared here.
        this.displacementAdapter.setItems(this.yearItems);
        this.displacementAdapter.notifyDataSetChanged();
    }

    void loadModels(int yearIndex) {
        // The previous modelItems is the list the right adapter still holds, so clearing it in
        // place empties the adapter before the new list is fetched.
        if (this.modelItems == null) {
            this.modelItems = new ArrayList();
        } else {
            this.modelItems.clear();
        }
        // With no left-list items the right list ends up empty and the title is left as it was;
        // otherwise yearIndex must be a valid index into yearItems, e.g. 0 for the first entry.
        if (this.yearItems.size() > 0) {
            Item yearItem = (Item) this.yearItems.get(yearIndex);
            setTitle(yearItem.getTitle());
            // Replaces the cleared list with a newly loaded one, so the adapter's old list and
            // modelItems are different objects until setItems below.
            this.modelItems = DataManager.loadItems(yearItem.getItemId().longValue(), 0, 1);
        }
        this.yearAdapter.setItems(this.modelItems);
        this.yearAdapter.notifyDataSetChanged();
    }

    class YearViewHolder {
        ImageView iconView;
        TextView nameView;

        YearViewHolder() {
        }
    }

    class YearAdapter extends BaseAdapter {
        RelativeLayout.LayoutParams itemLayoutParams;
        List items = new ArrayList();
        /**
         * Shadows the module's own textSize field; rows use this value, two below the base size.
         */
        int textSize = (AppConfig.baseTextSize - 2);

        /**
         * Keeps the given list by reference, not a copy; the list held before is cleared in place
         * first, unless it is the list given.
         */
        public void setItems(List items) {
            if (this.items != items)
                this.items.clear();
            this.items = items;
        }

        public YearAdapter() {
            // Each row's right-side icon is a square one twenty-first of the screen width, e.g.
            // 1080px gives 51px; one LayoutParams object is shared by every icon view.
            int w = SpotliveTabBarRootActivity.getScreenWidth() / 21;
            this.itemLayoutParams = new RelativeLayout.LayoutParams(w, w);
            this.itemLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            this.itemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are only positions, so they change meaning whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            YearViewHolder yearViewHolder;
            // A new row inflates and styles its views once and keeps them in its tag; a recycled
            // row only gets its text replaced.
            if (convertView == null) {
                yearViewHolder = new YearViewHolder();
                convertView = View.inflate(CarYearModule.this.context, ResourceHelper.resId("R.layout.choose_car_product_year_item"), null);
                yearViewHolder.nameView = (TextView) convertView.findViewById(ResourceHelper.resId("R.id.choose_car_product_year_name"));
                yearViewHolder.nameView.setTextSize(this.textSize);
                yearViewHolder.nameView.setTextColor(AppColors.colorSlate);
                yearViewHolder.iconView = (ImageView) convertView.findViewById(ResourceHelper.resId("R.id.choose_car_product_year_right"));
                yearViewHolder.iconView.setLayoutParams(this.itemLayoutParams);
                convertView.setTag(yearViewHolder);
            } else {
                yearViewHolder = (YearViewHolder) convertView.getTag();
            }
            yearViewHolder.nameView.setText(((Item) this.items.get(position)).getTitle());
            return convertView;
        }
    }
}
