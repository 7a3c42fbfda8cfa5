/*
 * Renders the property-services home tab. It shows a banner of property phone numbers or
 * housekeepers, a list of property style notices with an empty-state view, a tourist or resident
 * menu, and a tabbed pager of service menus. Setup happens once in onBindView, which wires the
 * views, adapters and the presenter before any event can reach them. After that, every change
 * arrives through onEvent or through the presenter's successAction and failAction callbacks. A
 * tourist-state event switches between the two menu layouts. The resident path asks the presenter
 * for housekeepers, and a successful reply refills the banner, falling back to the selected
 * community's first phone number.
 */
package com.galsatix.cylario.home.property;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import base.BaseEventbusBean;
import base.JSBaseFragment;

import com.galsatix.cylario.R;
import com.galsatix.cylario.adapter.BannerPropertyAdapter;
import com.galsatix.cylario.adapter.home.PropertyServiceMenuAdapter;
import com.galsatix.cylario.adapter.home.PropertyStyleDisplayAdapter;
import com.galsatix.cylario.entity.PropertyManagerInfo;
import com.galsatix.cylario.home.IntentStartManager;
import com.galsatix.cylario.home.ServiceTabClickManager;
import com.galsatix.cylario.http.response.CommunityNoticesResp;
import com.galsatix.cylario.http.response.FuncChildrenMenuInfo;
import com.galsatix.cylario.http.response.QueryHousekeeperResp;
import com.galsatix.cylario.http.response.ServiceFuncGroupMenuBean;
import com.galsatix.cylario.http.responseBean.UserAreaResponse;
import com.galsatix.cylario.utils.L;
import com.galsatix.cylario.utils.MockDataUtils;
import com.galsatix.cylario.utils.PhoneUtils;
import com.galsatix.cylario.widgets.CommonPagerIndicator;
import com.galsatix.cylario.widgets.CustomViewPager;
import com.galsatix.cylario.widgets.TouristsItemLayout;
import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import config.UserConfig;

import java.util.ArrayList;
import java.util.List;

import net.exception.ResponeThrowable;
import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import util.StringUtils;

import widget.BaseDecoration;

public class PropertyFragment extends JSBaseFragment implements View.OnClickListener, HomePropertyView {

    private ConstraintLayout clStyleDisplayParent, propertyVipMenu, propertyTouristsMenu, clNoStyleDisplayContent;
    private AppCompatImageView imgPropertyPay, imgPropertyReportRepair;
    /**
     * Handles clicks on the tourist menu grid, so it must exist before initTouristsPropertyMenu
     * attaches its listener.
     */
    private ServiceTabClickManager serviceTabClickManager = new ServiceTabClickManager();
    private Banner phoneBanner;
    private List<PropertyManagerInfo> propertyList = new ArrayList<>();
    /**
     * The banner adapter starts out wrapping propertyList. Later content is pushed in as new lists
     * through setDatas rather than by editing propertyList.
     */
    private BannerPropertyAdapter bannerPhoneAdapter = new BannerPropertyAdapter(propertyList);
    private RecyclerView rlStyleDisplay, recyclerViewTouristsMenu;
    /**
     * Holds the style notices. Whether its data is empty decides if the list or the no-content
     * view is shown.
     */
    private PropertyStyleDisplayAdapter mAdapter = new PropertyStyleDisplayAdapter();
    private CustomViewPager menuViewPager;
    private MagicIndicator menuIndicator;
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    /**
     * This same list object is handed to MyPagerAdapter, so clearing or refilling it changes what
     * the current pager adapter reports.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Created in onBindView. touristsVipShow and onEvent call it, so they depend on onBindView
     * having run first.
     */
    private HomePropertyPresenter homePropertyPresenter;
    private RelativeLayout rlStyleDisplayMore;
    private TouristsItemLayout tilTouristsContainer;
    private LinearLayoutCompat ll_style_display_parent;
    private AppCompatTextView tvStyleDisplayContent;

    /**
     * Attaches an empty argument bundle, so getArguments() returns a bundle rather than null.
     */
    public static PropertyFragment newInstance() {
        PropertyFragment fragment = new PropertyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_property;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View root) {
        // Sets the base-class flag before any views are built. Bus events are then handled in
        // onEvent below.
        regEvent = true;
        // The presenter is built before the views because the handlers wired next may call it.
        homePropertyPresenter = new HomePropertyPresenter(this);
        initView(root);
        initPhoneBanner();
        initStyleDisplayRecyclerView();
        initTouristsPropertyMenu();
    }

    private void initView(View root) {
        ll_style_display_parent = root.findViewById(R.id.ll_style_display_parent);
        clNoStyleDisplayContent = root.findViewById(R.id.cl_no_style_display_content);
        clStyleDisplayParent = root.findViewById(R.id.cl_style_display_parent);
        // The style header and the two service images all route to onClick, which picks the action
        // by view id.
        clStyleDisplayParent.setOnClickListener(this);
        recyclerViewTouristsMenu = root.findViewById(R.id.recyclerViewTouristsMenu);
        imgPropertyPay = root.findViewById(R.id.img_property_pay);
        imgPropertyReportRepair = root.findViewById(R.id.img_property_report_repair);
        phoneBanner = root.findViewById(R.id.phone_banner);
        menuIndicator = root.findViewById(R.id.menu_indicator);
        menuViewPager = root.findViewById(R.id.menu_view_pager);
        rlStyleDisplay = root.findViewById(R.id.rl_style_display);
        propertyVipMenu = root.findViewById(R.id.cl_property_vip_menu);
        propertyTouristsMenu = root.findViewById(R.id.cl_property_tourists_menu);
        tilTouristsContainer = root.findViewById(R.id.til_tourists_container);
        rlStyleDisplayMore = root.findViewById(R.id.rl_style_display_more);
        tvStyleDisplayContent = root.findViewById(R.id.tv_style_display_content);
        imgPropertyPay.setOnClickListener(this);
        imgPropertyReportRepair.setOnClickListener(this);
        // The right-hand action of the tourist container opens the check-in screen, not a click on
        // the whole container.
        tilTouristsContainer.setOnRightClickListener(new TouristsItemLayout.OnRightClickListener() {
            @Override
            public void onRightClick() {
                IntentStartManager.startCheckIn(getActivity());
            }
        });
    }

    /**
     * 游客或者业主显示
     *
     * @param isVip
     */
    private void touristsVipShow(boolean isVip) {
        // The event passes a tourist flag here, so true shows the tourist layout and hides the
        // resident menu and the style section.
        if (isVip) {
            // The tourist banner gets a single entry whose phone field holds prompt text, not a
            // number.
            List<PropertyManagerInfo> phoneList = new ArrayList<>();
            PropertyManagerInfo propertyManagerInfo = new PropertyManagerInfo();
            propertyManagerInfo.setPhone("请先绑定社区");
            phoneList.add(propertyManagerInfo);
            bannerPhoneAdapter.setDatas(phoneList);
            propertyTouristsMenu.setVisibility(View.VISIBLE);
            tilTouristsContainer.setVisibility(View.VISIBLE);
            propertyVipMenu.setVisibility(View.GONE);
            ll_style_display_parent.setVisibility(View.GONE);
        } else {
            // On the resident path the banner is filled later by successAction once the
            // housekeeper query returns.
            homePropertyPresenter.queryHousekeeper(getActivity());
            propertyTouristsMenu.setVisibility(View.GONE);
            tilTouristsContainer.setVisibility(View.GONE);
            propertyVipMenu.setVisibility(View.VISIBLE);
            ll_style_display_parent.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 物业电话组装
     *
     * @param select
     * @return
     */
    private List<PropertyManagerInfo> getPhoneList(CommunityInfo select) {
        // Builds one banner entry per comma-separated number. For example, "111,222" gives two
        // entries, while an empty telephone gives the single placeholder entry.
        List<PropertyManagerInfo> phoneList = new ArrayList<>();
        //物业电话
        String telePhone = select.getTelephone();
        if (StringUtils.isNotEmpty(telePhone)) {
            // String.split drops trailing empty parts, so "111," gives one number and "," gives an
            // empty array.
            String[] phones = telePhone.split(",");
            if (phones.length > 0) {
                for (String phone : phones) {
                    PropertyManagerInfo propertyManagerInfo = new PropertyManagerInfo();
                    propertyManagerInfo.setPhone(phone);
                    phoneList.add(propertyManagerInfo);
                }
            }
        }
        // This covers both an empty telephone and a split that produced nothing, so the banner is
        // never empty.
        if (phoneList.size() == 0) {
            PropertyManagerInfo propertyManagerInfo = new PropertyManagerInfo();
            propertyManagerInfo.setPhone("暂无物业客服中心电话");
            phoneList.add(propertyManagerInfo);
        }
        return phoneList;
    }

    /**
     * 物业电话栏初始化设置
     */
    private void initPhoneBanner() {
        //设置适配器
        phoneBanner.setAdapter(bannerPhoneAdapter);

        // Uses a rectangle indicator centred horizontally. Looping is turned off, so pages change
        // only when the user swipes.
        phoneBanner.setIndicator(new RectangleIndicator(getActivity()));

        //可选择设置
        phoneBanner.setIndicatorGravity(Gravity.CENTER_HORIZONTAL);

        phoneBanner.isAutoLoop(false);

        bannerPhoneAdapter.setOnPhoneDialListener(new BannerPropertyAdapter.OnPhoneDialListener() {
            @Override
            public void onPhoneDial(PropertyManagerInfo phone) {
                // Dashes are removed before checking, so "0571-8888" becomes "05718888". Only
                // strings that PhoneUtils.isNumeric accepts are dialled, and the placeholder texts
                // are not meant to be dialled.
                String phoneNumber = phone.getPhone().replace("-", "");
                if (PhoneUtils.isNumeric(phoneNumber)) {
                    //调用拨号功能
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化局部展示列表
     */
    private void initStyleDisplayRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rlStyleDisplay.setLayoutManager(linearLayoutManager);
        //添加item分隔线
        rlStyleDisplay.addItemDecoration(BaseDecoration.create(Color.parseColor("#F0F2F7"), 1));
        rlStyleDisplay.setAdapter(mAdapter);
        //item点击
        mAdapter.setOnClickCallBack(new PropertyStyleDisplayAdapter.OnPropertyMenuItemClickListener() {
            @Override
            public void onItemClick(View view, CommunityNoticesResp info, int position) {
                // Opens the detail screen with the same "OFFICE_STYLE" type that onClick uses for
                // the full notice list.
                IntentStartManager.startNoticeDetail(getContext(), "OFFICE_STYLE", info);
            }
        });
        // Runs once at setup so the visible view matches the adapter's content before any notice
        // event arrives.
        styleContentDisplayLayoutShow();
    }

    /**
     * 物业风采暂无展示图
     */
    private void styleContentDisplayLayoutShow() {
        // A null adapter or an empty data list both count as "nothing to show", which selects the
        // placeholder.
        boolean isShow = mAdapter != null && mAdapter.getData().size() > 0;
        if (isShow) {
            rlStyleDisplay.setVisibility(View.VISIBLE);
            clNoStyleDisplayContent.setVisibility(View.GONE);
        } else {
            clNoStyleDisplayContent.setVisibility(View.VISIBLE);
            rlStyleDisplay.setVisibility(View.GONE);
        }
    }

    /**
     * 游客物业导航菜单列表
     */
    private void initTouristsPropertyMenu() {
        // Tourist menu items are laid out in a grid of four columns.
        recyclerViewTouristsMenu.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        PropertyServiceMenuAdapter mPropertyServiceMenuAdapter = new PropertyServiceMenuAdapter();
        // The tourist grid always uses the fixed list from MockDataUtils, never server data.
        List<FuncChildrenMenuInfo> menuList = MockDataUtils.getTouristsPropertyMenuFuncList();
        mPropertyServiceMenuAdapter.setNewInstance(menuList);
        recyclerViewTouristsMenu.setAdapter(mPropertyServiceMenuAdapter);
        mPropertyServiceMenuAdapter.setOnClickCallBack(new PropertyServiceMenuAdapter.OnPropertyMenuItemClickListener() {
            @Override
            public void onItemClick(View view, FuncChildrenMenuInfo info, int position) {
                // The click is delegated to serviceTabClickManager, which decides what to do with
                // the selected item.
                serviceTabClickManager.checkShowPoyCostDialog(getActivity(), info);
            }
        });
    }

    /**
     * 点击选项卡对应的list
     *
     * @param list
     */
    private void initMenuIndicator(List<ServiceFuncGroupMenuBean> list) {
        List<String> menuList = new ArrayList<>();
        // Clears the list shared with the previous pager adapter before it is rebuilt for the new
        // groups.
        mFragments.clear();
        // Each group adds one tab title and one page in the same order, so title index i matches
        // page i.
        if (list != null && list.size() > 0) {
            for (ServiceFuncGroupMenuBean serviceFuncGroupMenuBean : list) {
                menuList.add(serviceFuncGroupMenuBean.getGroupName());
                PropertyServiceFragment fragment = PropertyServiceFragment.newInstance(serviceFuncGroupMenuBean.getMenuInfoList());
                mFragments.add(fragment);
            }
        } else {
            // With a null or empty list the pager gets one page built from the tourist menu, while
            // menuList stays empty, so the navigator has no titles.
            PropertyServiceFragment fragment = PropertyServiceFragment.newInstance(MockDataUtils.getTouristsPropertyMenuFuncList());
            mFragments.add(fragment);
        }

        menuViewPager.addOnPageChangeListener(pageChangeListener);
        // A new adapter is set on every call, so the pager rebuilds its pages from the refilled
        // mFragments.
        menuViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), mFragments));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.25f);
        // Adjust mode spreads the titles across the full width. The scroll pivot sets where the
        // selected title settles when scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return menuList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // The index captured here is used by both the title text and the click handler
                // below, keeping each title tied to its page.
                simplePagerTitleView.setText(menuList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#7319163D"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFAA2C"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator indicator = new CommonPagerIndicator(context);
                indicator.setDrawableHeight(UIUtil.dip2px(context, 7));
                indicator.setDrawableWidth(UIUtil.dip2px(context, 25));
                indicator.setIndicatorDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_property_indicator));

                // MODE_EXACTLY draws the indicator at the fixed drawable size of 25 by 7 dp,
                // offset 3 dp from the bottom, rather than matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                return indicator;
            }
        });

        menuIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper forwards the pager's page changes to the indicator, and
        // pageChangeListener forwards them as well.
        ViewPagerHelper.bind(menuIndicator, menuViewPager);
    }

    /**
     * 生态服务菜单选项卡页面切换
     *
     * @param position 序号
     */
    private void switchPages(int position) {
        // Swaps the page at the given position into the container. commitAllowingStateLoss does
        // not throw after the state has been saved, but such a change may be lost on restore.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, mFragments.get(position));
        ft.commitAllowingStateLoss();
    }

    //物业页面适配器
    private static class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> arrayList = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older behaviour in which pages receive
            // setUserVisibleHint calls as they become current.
            super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
            // Keeps the caller's list by reference rather than copying it, so getCount follows
            // later changes to mFragments.
            this.arrayList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment instance rather than creating a new one for each
            // position.
            return arrayList.get(position);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }
    }

    /**
     * 菜单选项卡页面切换回调
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Each callback passes the pager's scroll state straight to the indicator so its
            // drawable follows the swipe.
            menuIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            menuIndicator.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            menuIndicator.onPageScrollStateChanged(state);
        }
    };

    /**
     * 绑定ViewPager2
     * @param magicIndicator 指示器
     * @param viewPager ViewPager2
     */
    private static void bindViewPager2(final MagicIndicator magicIndicator, ViewPager2 viewPager) {
        // Does for a ViewPager2 what ViewPagerHelper.bind does for a ViewPager, by forwarding
        // every page callback to the indicator after calling the default implementation.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }


    //物业页面适配器
    private static class MyPagerAdapter2 extends FragmentStateAdapter {
        private List<Fragment> arrayList = new ArrayList<>();

        public MyPagerAdapter2(FragmentActivity fragmentActivity, List<Fragment> arrayList) {
            // A FragmentStateAdapter built from an activity is tied to that activity's fragment
            // manager and lifecycle.
            super(fragmentActivity);
            this.arrayList = arrayList;
        }

        @Override
        public Fragment createFragment(int position) {
            // Hands back the prebuilt instance at the given position from the list passed to the
            // constructor.
            return arrayList.get(position);
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Only the three views registered in initView reach this method, and each id starts a
        // different screen.
        int id = v.getId();
        if (id == R.id.img_property_pay) {
            IntentStartManager.startPropertyFee(getActivity());
        } else if (id == R.id.img_property_report_repair) {
            IntentStartManager.startReportRepairCheck(getActivity());
        } else if (id == R.id.cl_style_display_parent) {
            IntentStartManager.startNoticeList(getActivity(), "OFFICE_STYLE");
        }

    }

    @Override
    public void successAction(int action, Object data) {
        // Only the housekeeper query is handled. Results for any other action code are ignored.
        if (action == HomePropertyPresenter.HTTP_QUERY_HOUSE_KEEPER) {
            QueryHousekeeperResp queryHousekeeperResp = (QueryHousekeeperResp) data;
            List<PropertyManagerInfo> phoneList = new ArrayList<>();
            // A housekeeper list with at least one entry fills the banner with one card per
            // housekeeper, showing phone, name, photo and buildings.
            if (queryHousekeeperResp.getHousekeeperRespVos() != null && queryHousekeeperResp.getHousekeeperRespVos().size() > 0) {
                for (QueryHousekeeperResp.HousekeeperRespVor housekeeperDetailBean : queryHousekeeperResp.getHousekeeperRespVos()) {
                    PropertyManagerInfo managerInfo = new PropertyManagerInfo();
                    managerInfo.setPhone(housekeeperDetailBean.getHousekeeperMobile());
                    managerInfo.setName(housekeeperDetailBean.getHousekeeperName());
                    managerInfo.setHeadImg(housekeeperDetailBean.getHousekeeperImg());
                    StringBuilder builder = new StringBuilder();
                    // Joins building names with commas but not after the last one, so
                    // ["A","B","C"] gives "A,B,C".
                    for (int i = 0; i < housekeeperDetailBean.getBuildingNames().size(); i++) {
                        builder.append(housekeeperDetailBean.getBuildingNames().get(i));
                        if (i < housekeeperDetailBean.getBuildingNames().size() - 1) {
                            builder.append(",");
                        }
                    }
                    managerInfo.setResponsibleBuilding(builder.toString());
                    phoneList.add(managerInfo);
                }
            } else {
                // With no housekeepers, the banner falls back to a single entry built from the
                // selected community's telephone.
                try {
                    PropertyManagerInfo managerInfo = new PropertyManagerInfo();
                    CommunityInfo select = UserConfig.getSelectCommunity(getContext());
                    //物业电话
                    String telePhone = select.getTelephone();
                    if (StringUtils.isNotEmpty(telePhone)) {
                        // Only the first number is used. "111,222" gives "111", while "," splits
                        // to an empty array and gives the placeholder text.
                        String[] phones = telePhone.split(",");
                        if (phones.length > 0) {
                            managerInfo.setPhone(phones[0]);
                        } else {
                            managerInfo.setPhone("暂无物业客服中心电话");
                        }
                    } else {
                        managerInfo.setPhone("暂无物业客服中心电话");
                    }
                    phoneList.add(managerInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Replaces the banner data and then calls notifyDataSetChanged so the banner redraws.
            bannerPhoneAdapter.setDatas(phoneList);
            bannerPhoneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failAction(int action, ResponeThrowable ex) {
        // A failed housekeeper query is only logged, so the banner keeps whatever it showed
        // before.
        if (action == HomePropertyPresenter.HTTP_QUERY_HOUSE_KEEPER) {
            L.e("http 查询物业管家信息 flag" + action + " exception:" + ex.getMessage());
        }
    }

    @Override
    protected void onEvent(BaseEventbusBean event) {
        super.onEvent(event);
        try {
            String rcvMsg = event.getType();
            // Branches on the event type string. Each branch casts the payload to the type that
            // branch expects.
            if ("EVENT_BUS_AREA_LIST_KEY".equals(rcvMsg)) {
                L.d("http MainFragment 接收到小区列表通知");
                UserAreaResponse userAreaResponse = (UserAreaResponse) event.getObj();
            } else if ("EVENT_BUS_LOADING_DATA_FOR_APP_KEY".equals(rcvMsg)) {
                L.d("http PropertyFragment 接收到loadingDataForApp通知");
                //更新服务菜单列表
                List<ServiceFuncGroupMenuBean> serviceFuncGroupMenuBeans = (List<ServiceFuncGroupMenuBean>) event.getObj();
                // Rebuilds the service tabs and pages from the group list sent with the event.
                initMenuIndicator(serviceFuncGroupMenuBeans);
            } else if ("EVENT_BUS_TOURISTS_SHOW_KEY".equals(rcvMsg)) {
                L.d("http PropertyFragment 接收到游客状态显示通知");
                // The payload is unboxed to a boolean, so a null or non-Boolean payload throws and
                // is caught below.
                boolean isTourists = (boolean) event.getObj();
                touristsVipShow(isTourists);
            } else if ("EVENT_BUS_OFFICE_STYLE_NOTICE_KEY".equals(rcvMsg)) {
                L.d("http PropertyFragment 接收到物业风采显示通知");
                List<CommunityNoticesResp> list = (List<CommunityNoticesResp>) event.getObj();
                // Replaces the notices, then re-checks whether to show the list or the
                // placeholder.
                mAdapter.setNewInstance(list);
                styleContentDisplayLayoutShow();
            } else if ("EVENT_BUS_AREA_CHANGE_KEY".equals(rcvMsg)) {
                L.d("http PropertyFragment 接收到小区切换通知");
                //查询物业管家列表
                homePropertyPresenter.queryHousekeeper(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
