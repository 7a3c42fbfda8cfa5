/*
 * Builds fixed lists of menu entries, news items and project items from string literals plus R
 * resource ids and HttpUrl constants. Each method makes a new ArrayList and new element objects on
 * every call, and the class has no fields, so a caller may sort, remove or edit what it gets back
 * without touching other callers or later calls. Function entries come in three shapes:
 * FuncEntity, FuncChildrenMenuInfo, and FuncChildrenMenuInfo wrapped in a FuncGroupMenuSection.
 * Several methods return the same entries in two of these shapes, and each keeps its own copy of
 * the literals. An entry carries a function number, a display name, an icon resource id and
 * usually an address constant.
 */
package com.galsatix.cylario.utils;

import com.galsatix.cylario.R;
import com.galsatix.cylario.http.response.FuncChildrenMenuInfo;
import com.galsatix.cylario.http.response.FuncGroupMenuSection;
import com.galsatix.cylario.http.response.NewsInfo;
import com.galsatix.cylario.http.response.ProjectInfo;
import com.galsatix.cylario.http.responseBean.FuncEntity;

import httpClient.HttpUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static factory methods and no state. What a method returns depends only on its own
 * literals and on the R and HttpUrl constants it reads, so calling the methods in any order, or
 * many times, gives equal results.
 */
public class MockDataUtils {


    /**
     * Returns four FuncEntity items in this order: JSH0000016, JSH0000019, JSH0000040, JSH0000013.
     * getOpenUsualFuncGroupMenuSectionList builds the same four, with the same names, icons and
     * addresses, as FuncChildrenMenuInfo. An edit made here does not reach callers of that method,
     * so both must be changed to keep them alike.
     */
    public static List<FuncEntity> getOpenUsualFuncList(){
        // Positions in the returned list come from the order of the add calls at the end, not from
        // the variable numbers. Here the two happen to match.
        List<FuncEntity> redEntityList = new ArrayList<>();
        // Every entry is a new object, so changing one returned item cannot change an item from
        // another call or another method.
        FuncEntity redEntity1 = new FuncEntity();
        redEntity1.setFuncNo("JSH0000016");
        redEntity1.setName("访客预约");
        redEntity1.setDrawable(R.drawable.ic_visit_preserve);
        redEntity1.setUrl(HttpUrl.WEB_VISITOR_2_RESREVE);
        FuncEntity redEntity2 = new FuncEntity();
        redEntity2.setFuncNo("JSH0000019");
        redEntity2.setName("开门申请");
        // The same number, JSH0000019, gets ic_open_door_application in getAllFunc1List and
        // getAllFuncList. Icons are chosen per list, not looked up by function number, so an icon
        // change for one function has to be made in each list that holds it.
        redEntity2.setDrawable(R.drawable.ic_big_open_applicate);
        redEntity2.setUrl(HttpUrl.HTTP_URL_OPEN_DOOR_APPLICATION);
        FuncEntity redEntity3 = new FuncEntity();
        redEntity3.setFuncNo("JSH0000040");
        redEntity3.setName("临停缴费");
        redEntity3.setDrawable(R.drawable.ic_car_fee);
        redEntity3.setUrl(HttpUrl.HTTP_URL_PARKING_CAR);
        FuncEntity redEntity4 = new FuncEntity();
        redEntity4.setFuncNo("JSH0000013");
        redEntity4.setName("月卡续费");
        redEntity4.setDrawable(R.drawable.ic_month_card);
        redEntity4.setUrl(HttpUrl.HTTP_URL_MONTH_CARD);

        // Added in declaration order, so index 0 is JSH0000016 and index 3 is JSH0000013. The list
        // size is four.
        redEntityList.add(redEntity1);
        redEntityList.add(redEntity2);
        redEntityList.add(redEntity3);
        redEntityList.add(redEntity4);
        return  redEntityList;
    }

    /**
     * Returns five FuncEntity items: JSH0000046, JSH0000027, JSH0000012, JSH0000048 and
     * JSH0000011, in that order. getAllOpenFuncGroupMenuSectionList returns the same five, with
     * the same icons and addresses, each wrapped in a FuncGroupMenuSection.
     */
    public static List<FuncEntity> getAllOpenFunc1List(){
        List<FuncEntity> redEntityList = new ArrayList<>();
        FuncEntity redEntity1 = new FuncEntity();
        redEntity1.setFuncNo("JSH0000046");
        redEntity1.setName("车位预定");
        redEntity1.setDrawable(R.drawable.ic_find_car);
        redEntity1.setUrl(HttpUrl.HTTP_URL_FIND_CAR);
        FuncEntity redEntity2 = new FuncEntity();
        redEntity2.setFuncNo("JSH0000027");
        redEntity2.setName("电子发票");
        redEntity2.setDrawable(R.drawable.ic_eletronic_invoice_);
        redEntity2.setUrl(HttpUrl.HTTP_URL_ELECTRONICS);
        FuncEntity redEntity3 = new FuncEntity();
        redEntity3.setFuncNo("JSH0000012");
        redEntity3.setName("我要挪车");
        redEntity3.setDrawable(R.drawable.ic_move_car);
        redEntity3.setUrl(HttpUrl.HTTP_MOVE_CAR);
        FuncEntity redEntity4 = new FuncEntity();
        redEntity4.setFuncNo("JSH0000048");
        redEntity4.setName("无感支付");
        redEntity4.setDrawable(R.drawable.ic_senseless_payment);
        redEntity4.setUrl(HttpUrl.HTTP_WUGAN_PAY);
        FuncEntity redEntity5 = new FuncEntity();
        redEntity5.setFuncNo("JSH0000011");
        redEntity5.setName("通行记录");
        redEntity5.setDrawable(R.drawable.ic_traffic_record);
        redEntity5.setUrl(HttpUrl.HTTP_TRAFFIC_RECORD);


        // The adds follow declaration order, so positions 0 to 4 match redEntity1 to redEntity5.
        redEntityList.add(redEntity1);
        redEntityList.add(redEntity2);
        redEntityList.add(redEntity3);
        redEntityList.add(redEntity4);
        redEntityList.add(redEntity5);
        return  redEntityList;
    }


    /**
     * Builds the same four function numbers as getOpenUsualFuncList, except that JSH0000019 is
     * replaced by JSH0000014. The add calls below do not follow declaration order, so the order
     * that callers see differs from the order in which the entries are built here.
     */
    public static List<FuncEntity> getUsualFuncList(){
        List<FuncEntity> redEntityList = new ArrayList<>();
        // 访客邀请
        FuncEntity redEntity1 = new FuncEntity();
        // Only this entry gets no setUrl call, so its address is whatever FuncEntity holds by
        // default. Code that opens entry addresses receives that default for this item.
        redEntity1.setFuncNo("JSH0000014");
        redEntity1.setName("访客邀请");
        redEntity1.setDrawable(R.drawable.ic_visit_people);
        // 月卡续费
        FuncEntity redEntity2 = new FuncEntity();
        // Declared second but added last. Moving this block does not change its position; only the
        // add order at the end does.
        redEntity2.setFuncNo("JSH0000013");
        redEntity2.setName("月卡续费");
        redEntity2.setDrawable(R.drawable.ic_month_card);
        redEntity2.setUrl(HttpUrl.HTTP_URL_MONTH_CARD);
        // 访客预约
        FuncEntity redEntity3 = new FuncEntity();
        redEntity3.setFuncNo("JSH0000016");
        redEntity3.setName("访客预约");
        redEntity3.setDrawable(R.drawable.ic_visit_preserve);
        redEntity3.setUrl(HttpUrl.WEB_VISITOR_2_RESREVE);
        // 临停缴费
        FuncEntity redEntity4 = new FuncEntity();
        redEntity4.setFuncNo("JSH0000040");
        redEntity4.setName("临停缴费");
        redEntity4.setDrawable(R.drawable.ic_car_fee);
        redEntity4.setUrl(HttpUrl.HTTP_URL_PARKING_CAR);

        // The add order is 1, 3, 4, 2. Traced by function number, the list reads JSH0000014,
        // JSH0000016, JSH0000040, JSH0000013, so the 月卡续费 entry sits at index 3, not index 1.
        redEntityList.add(redEntity1);
        redEntityList.add(redEntity3);
        redEntityList.add(redEntity4);
        redEntityList.add(redEntity2);
        return  redEntityList;
    }

    /**
     * The same four entries as getOpenUsualFuncList, built as FuncChildrenMenuInfo instead of
     * FuncEntity. They have the same function numbers, names, icons, addresses and order, but are
     * separate objects built from separate literals.
     */
    public static List<FuncChildrenMenuInfo> getOpenUsualFuncGroupMenuSectionList(){
        List<FuncChildrenMenuInfo> redEntityList = new ArrayList<>();
        FuncChildrenMenuInfo redEntity1 = new FuncChildrenMenuInfo();
        redEntity1.setFuncNo("JSH0000016");
        redEntity1.setName("访客预约");
        redEntity1.setDrawable(R.drawable.ic_visit_preserve);
        redEntity1.setUrl(HttpUrl.WEB_VISITOR_2_RESREVE);

        FuncChildrenMenuInfo redEntity2 = new FuncChildrenMenuInfo();
        redEntity2.setFuncNo("JSH0000019");
        redEntity2.setName("开门申请");
        redEntity2.setDrawable(R.drawable.ic_big_open_applicate);
        redEntity2.setUrl(HttpUrl.HTTP_URL_OPEN_DOOR_APPLICATION);

        FuncChildrenMenuInfo redEntity3 = new FuncChildrenMenuInfo();
        redEntity3.setFuncNo("JSH0000040");
        redEntity3.setName("临停缴费");
        redEntity3.setDrawable(R.drawable.ic_car_fee);
        redEntity3.setUrl(HttpUrl.HTTP_URL_PARKING_CAR);

        FuncChildrenMenuInfo redEntity4 = new FuncChildrenMenuInfo();
        redEntity4.setFuncNo("JSH0000013");
        redEntity4.setName("月卡续费");
        redEntity4.setDrawable(R.drawable.ic_month_card);
        redEntity4.setUrl(HttpUrl.HTTP_URL_MONTH_CARD);

        // Declaration order again, giving JSH0000016, JSH0000019, JSH0000040, JSH0000013 at
        // indexes 0 to 3.
        redEntityList.add(redEntity1);
        redEntityList.add(redEntity2);
        redEntityList.add(redEntity3);
        redEntityList.add(redEntity4);
        return  redEntityList;
    }

    /**
     * The FuncChildrenMenuInfo version of getUsualFuncList. It copies that method's entries, its
     * one entry without an address, and its reordered add calls, so both methods return their
     * items in the same order.
     */
    public static List<FuncChildrenMenuInfo> getUsualFuncGroupMenuSectionList(){
        List<FuncChildrenMenuInfo> redEntityList = new ArrayList<>();
        // 访客邀请
        FuncChildrenMenuInfo redEntity1 = new FuncChildrenMenuInfo();
        // No setUrl call here either, so this item keeps the FuncChildrenMenuInfo default address,
        // just like its FuncEntity twin.
        redEntity1.setFuncNo("JSH0000014");
        redEntity1.setName("访客邀请");
        redEntity1.setDrawable(R.drawable.ic_visit_people);

        // 月卡续费
        FuncChildrenMenuInfo redEntity2 = new FuncChildrenMenuInfo();
        redEntity2.setFuncNo("JSH0000013");
        redEntity2.setName("月卡续费");
        redEntity2.setDrawable(R.drawable.ic_month_card);
        redEntity2.setUrl(HttpUrl.HTTP_URL_MONTH_CARD);

        // 访客预约
        FuncChildrenMenuInfo redEntity3 = new FuncChildrenMenuInfo();
        redEntity3.setFuncNo("JSH0000016");
        redEntity3.setName("访客预约");
        redEntity3.setDrawable(R.drawable.ic_visit_preserve);
        redEntity3.setUrl(HttpUrl.WEB_VISITOR_2_RESREVE);

        // 临停缴费
        FuncChildrenMenuInfo redEntity4 = new FuncChildrenMenuInfo();
        redEntity4.setFuncNo("JSH0000040");
        redEntity4.setName("临停缴费");
        redEntity4.setDrawable(R.drawable.ic_car_fee);
        redEntity4.setUrl(HttpUrl.HTTP_URL_PARKING_CAR);

        // The add order 1, 3, 4, 2 gives JSH0000014, JSH0000016, JSH0000040, JSH0000013. This
        // matches getUsualFuncList position for position.
        redEntityList.add(redEntity1);
        redEntityList.add(redEntity3);
        redEntityList.add(redEntity4);
        redEntityList.add(redEntity2);
        return  redEntityList;
    }

    /**
     * Returns the five entries of getAllOpenFunc1List as FuncGroupMenuSection objects. Each child
     * is built and then wrapped at once, and the finished list holds only the wrappers, not the
     * bare children.
     */
    public static List<FuncGroupMenuSection> getAllOpenFuncGroupMenuSectionList(){
        List<FuncGroupMenuSection> redEntityList = new ArrayList<>();
        FuncChildrenMenuInfo redEntity1 = new FuncChildrenMenuInfo();
        redEntity1.setFuncNo("JSH0000046");
        redEntity1.setName("车位预定");
        redEntity1.setDrawable(R.drawable.ic_find_car);
        redEntity1.setUrl(HttpUrl.HTTP_URL_FIND_CAR);
        // Every section in this method is made with false as its first constructor argument and
        // one child as its second. None is made with true, so all five sections are built the same
        // way and differ only in the child they wrap.
        FuncGroupMenuSection redFuncGroupMenuSection1= new FuncGroupMenuSection(false,redEntity1);

        FuncChildrenMenuInfo redEntity2 = new FuncChildrenMenuInfo();
        redEntity2.setFuncNo("JSH0000027");
        redEntity2.setName("电子发票");
        redEntity2.setDrawable(R.drawable.ic_eletronic_invoice_);
        redEntity2.setUrl(HttpUrl.HTTP_URL_ELECTRONICS);
        FuncGroupMenuSection redFuncGroupMenuSection2= new FuncGroupMenuSection(false,redEntity2);

        FuncChildrenMenuInfo redEntity3 = new FuncChildrenMenuInfo();
        redEntity3.setFuncNo("JSH0000012");
        redEntity3.setName("我要挪车");
        redEntity3.setDrawable(R.drawable.ic_move_car);
        redEntity3.setUrl(HttpUrl.HTTP_MOVE_CAR);
        FuncGroupMenuSection redFuncGroupMenuSection3= new FuncGroupMenuSection(false,redEntity3);

        FuncChildrenMenuInfo redEntity4 = new FuncChildrenMenuInfo();
        redEntity4.setFuncNo("JSH0000048");
        redEntity4.setName("无感支付");
        redEntity4.setDrawable(R.drawable.ic_senseless_payment);
        redEntity4.setUrl(HttpUrl.HTTP_WUGAN_PAY);
        FuncGroupMenuSection redFuncGroupMenuSection4= new FuncGroupMenuSection(false,redEntity4);

        FuncChildrenMenuInfo redEntity5 = new FuncChildrenMenuInfo();
        redEntity5.setFuncNo("JSH0000011");
        redEntity5.setName("通行记录");
        redEntity5.setDrawable(R.drawable.ic_traffic_record);
        redEntity5.setUrl(HttpUrl.HTTP_TRAFFIC_RECORD);
        FuncGroupMenuSection redFuncGroupMenuSection5= new FuncGroupMenuSection(false,redEntity5);
        // The sections are added in declaration order, so the list matches getAllOpenFunc1List
        // item for item: JSH0000046, JSH0000027, JSH0000012, JSH0000048, JSH0000011.
        redEntityList.add(redFuncGroupMenuSection1);
        redEntityList.add(redFuncGroupMenuSection2);
        redEntityList.add(redFuncGroupMenuSection3);
        redEntityList.add(redFuncGroupMenuSection4);
        redEntityList.add(redFuncGroupMenuSection5);
        return  redEntityList;
    }

    /**
     * Five wrapped sections. Positions 2, 4 and 5 hold the same numbers as
     * getAllOpenFuncGroupMenuSectionList: JSH0000027, JSH0000048 and JSH0000011. Positions 1 and 3
     * hold JSH0000052 and JSH0000023 instead of JSH0000046 and JSH0000012, and those two are what
     * getAllOpenFunc2GroupMenuSectionList returns.
     */
    public static List<FuncGroupMenuSection> getAllOpenFunc1GroupMenuSectionList(){
        List<FuncGroupMenuSection> redEntityList = new ArrayList<>();

        FuncChildrenMenuInfo redEntity1 = new FuncChildrenMenuInfo();
        redEntity1.setFuncNo("JSH0000052");
        redEntity1.setName("呼叫物业");
        // This uses R.drawable.ic_call_property, while getAllFunc1List, getAllFuncList and
        // getAllFunc2List use R.mipmap.ic_call_property. In Android, drawable and mipmap are
        // separate resource types with separate ids, so the two calls may show different images.
        redEntity1.setDrawable(R.drawable.ic_call_property);
        redEntity1.setUrl(HttpUrl.WEB_CALL_PROPERTY);
        FuncGroupMenuSection redFuncGroupMenuSection1= new FuncGroupMenuSection(false,redEntity1);

        FuncChildrenMenuInfo redEntity2 = new FuncChildrenMenuInfo();
        redEntity2.setFuncNo("JSH0000027");
        redEntity2.setName("电子发票");
        redEntity2.setDrawable(R.drawable.ic_eletronic_invoice_);
        redEntity2.setUrl(HttpUrl.HTTP_URL_ELECTRONICS);
        FuncGroupMenuSection redFuncGroupMenuSection2= new FuncGroupMenuSection(false,redEntity2);

        FuncChildrenMenuInfo redEntity3 = new FuncChildrenMenuInfo();
        redEntity3.setFuncNo("JSH0000023");
        redEntity3.setName("家庭管理");
        redEntity3.setDrawable(R.drawable.ic_family_manage);
        redEntity3.setUrl(HttpUrl.WEB_FAMILY_SYSTEM);
        FuncGroupMenuSection redFuncGroupMenuSection3= new FuncGroupMenuSection(false,redEntity3);

        FuncChildrenMenuInfo redEntity4 = new FuncChildrenMenuInfo();
        redEntity4.setFuncNo("JSH0000048");
        redEntity4.setName("无感支付");
        redEntity4.setDrawable(R.drawable.ic_senseless_payment);
        redEntity4.setUrl(HttpUrl.HTTP_WUGAN_PAY);
        FuncGroupMenuSection redFuncGroupMenuSection4= new FuncGroupMenuSection(false,redEntity4);

        FuncChildrenMenuInfo redEntity5 = new FuncChildrenMenuInfo();
        redEntity5.setFuncNo("JSH0000011");
        redEntity5.setName("通行记录");
        redEntity5.setDrawable(R.drawable.ic_traffic_record);
        redEntity5.setUrl(HttpUrl.HTTP_TRAFFIC_RECORD);
        FuncGroupMenuSection redFuncGroupMenuSection5= new FuncGroupMenuSection(false,redEntity5);
        // Declaration order, giving JSH0000052, JSH0000027, JSH0000023, JSH0000048, JSH0000011.
        redEntityList.add(redFuncGroupMenuSection1);
        redEntityList.add(redFuncGroupMenuSection2);
        redEntityList.add(redFuncGroupMenuSection3);
        redEntityList.add(redFuncGroupMenuSection4);
        redEntityList.add(redFuncGroupMenuSection5);
        return  redEntityList;
    }

    //--------车相关模块
    public static List<FuncGroupMenuSection> getAllOpenFunc2GroupMenuSectionList(){
        // Returns two wrapped sections, JSH0000046 then JSH0000012, with the same icons and
        // addresses they have in getAllOpenFuncGroupMenuSectionList. Both are made with false as
        // their first constructor argument, like every section in this class.
        List<FuncGroupMenuSection> redEntityList = new ArrayList<>();

        FuncChildrenMenuInfo redEntity1 = new FuncChildrenMenuInfo();
        redEntity1.setFuncNo("JSH0000046");
        redEntity1.setName("车位预定");
        redEntity1.setDrawable(R.drawable.ic_find_car);
        redEntity1.setUrl(HttpUrl.HTTP_URL_FIND_CAR);
        FuncGroupMenuSection redFuncGroupMenuSection1= new FuncGroupMenuSection(false,redEntity1);

        FuncChildrenMenuInfo redEntity2 = new FuncChildrenMenuInfo();
        redEntity2.setFuncNo("JSH0000012");
        redEntity2.setName("我要挪车");
        redEntity2.setDrawable(R.drawable.ic_move_car);
        redEntity2.setUrl(HttpUrl.HTTP_MOVE_CAR);
        FuncGroupMenuSection redFuncGroupMenuSection2= new FuncGroupMenuSection(false,redEntity2);

        // The list size is exactly two, with 车位预定 at index 0 and 我要挪车 at index 1.
        redEntityList.add(redFuncGroupMenuSection1);
        redEntityList.add(redFuncGroupMenuSection2);
        return  redEntityList;
    }

    //--------全部功能
    public static  List<FuncEntity> getAllFunc1List(){
        // Returns fifteen FuncEntity items. getAllFuncList returns the same fifteen, in the same
        // order and with the same icons and addresses, each wrapped in a FuncGroupMenuSection. The
        // two methods do not share objects or literals.
        List<FuncEntity> redEntityList = new ArrayList<>();
        FuncEntity redEntity1 = new FuncEntity();
        redEntity1.setFuncNo("JSH0000019");
        redEntity1.setName("开门申请");
        redEntity1.setDrawable(R.drawable.ic_open_door_application);
        redEntity1.setUrl(HttpUrl.HTTP_URL_OPEN_DOOR_APPLICATION);
        FuncEntity redEntity2 = new FuncEntity();
        redEntity2.setFuncNo("JSH0000016");
        // This is labelled 访客审批 and points at WEB_VISIT_APPROVE, yet it uses the number
        // JSH0000016, which other methods here set on 访客预约 and 入住登记. Any lookup keyed only on the
        // function number treats all of them as one number.
        redEntity2.setName("访客审批");
        redEntity2.setDrawable(R.drawable.ic_visitor_approve);
        redEntity2.setUrl(HttpUrl.WEB_VISIT_APPROVE);
        FuncEntity redEntity3 = new FuncEntity();
        redEntity3.setFuncNo("JSH0000020");
        redEntity3.setName("开门审批");
        redEntity3.setDrawable(R.drawable.ic_open_door_approve);
        redEntity3.setUrl(HttpUrl.HTTP_URL_OPEN_DOOR_APPROVE);
        FuncEntity redEntity4 = new FuncEntity();
        redEntity4.setFuncNo("JSH0000021");
        redEntity4.setName("人脸录入");
        // For this entry the address is set before the icon. Only the set values reach the list,
        // which stays in declaration order.
        redEntity4.setUrl(HttpUrl.WEB_NEW_FACE_RECOGNITION);
        redEntity4.setDrawable(R.drawable.ic_face_acquisition);
        FuncEntity redEntity5 = new FuncEntity();
        redEntity5.setFuncNo("JSH0000015");
        redEntity5.setName("会议室预定");
        redEntity5.setDrawable(R.drawable.ic_meeting);
        redEntity5.setUrl(HttpUrl.HTTP_URL_MEETING_RESERVE);
        FuncEntity redEntity6 = new FuncEntity();
        redEntity6.setFuncNo("JSH000004");
        // 投诉报修 gets no setUrl call, so its address is the FuncEntity default. The same holds for
        // its copy in getAllFuncList.
        redEntity6.setName("投诉报修");
        redEntity6.setDrawable(R.drawable.ic_complaint_repair);
        FuncEntity redEntity7 = new FuncEntity();
        redEntity7.setFuncNo("JSH0000037");
        redEntity7.setName("考勤查询");
        redEntity7.setDrawable(R.drawable.ic_attendance);
        redEntity7.setUrl(HttpUrl.WEB_CHECK_ATTENDANCE);
        FuncEntity redEntity8 = new FuncEntity();
        redEntity8.setFuncNo("JSH0000046");
        redEntity8.setName("车位预定");
        redEntity8.setDrawable(R.drawable.ic_find_car);
        redEntity8.setUrl(HttpUrl.HTTP_URL_FIND_CAR);

        FuncEntity redEntity9 = new FuncEntity();
        redEntity9.setFuncNo("JSH0000027");
        redEntity9.setName("电子发票");
        redEntity9.setDrawable(R.drawable.ic_eletronic_invoice_);
        redEntity9.setUrl(HttpUrl.HTTP_URL_ELECTRONICS);
        FuncEntity redEntity10 = new FuncEntity();
        redEntity10.setFuncNo("JSH0000012");
        redEntity10.setName("我要挪车");
        redEntity10.setDrawable(R.drawable.ic_move_car);
        redEntity10.setUrl(HttpUrl.HTTP_MOVE_CAR);
        FuncEntity redEntity11 = new FuncEntity();
        redEntity11.setFuncNo("JSH0000048");
        redEntity11.setName("无感支付");
        redEntity11.setDrawable(R.drawable.ic_senseless_payment);
        redEntity11.setUrl(HttpUrl.HTTP_WUGAN_PAY);
        FuncEntity redEntity12 = new FuncEntity();
        redEntity12.setFuncNo("JSH0000052");
        redEntity12.setName("呼叫物业");
        // This entry and 接听设置 below take their icons from R.mipmap, while the other thirteen items
        // in this list use R.drawable.
        redEntity12.setDrawable(R.mipmap.ic_call_property);
        redEntity12.setUrl(HttpUrl.WEB_CALL_PROPERTY);
        FuncEntity redEntity13 = new FuncEntity();
        redEntity13.setFuncNo("JSH0000023");
        redEntity13.setName("家庭管理");
        redEntity13.setDrawable(R.drawable.ic_family_manage);
        redEntity13.setUrl(HttpUrl.WEB_FAMILY_SYSTEM);
        FuncEntity redEntity14 = new FuncEntity();
        redEntity14.setFuncNo("JSH0000011");
        redEntity14.setName("通行记录");
        redEntity14.setDrawable(R.drawable.ic_traffic_record);
        redEntity14.setUrl(HttpUrl.HTTP_TRAFFIC_RECORD);
        FuncEntity redEntity15 = new FuncEntity();
        redEntity15.setFuncNo("JSH0000050");
        redEntity15.setName("接听设置");
        redEntity15.setDrawable(R.mipmap.ic_video_phone);
        redEntity15.setUrl(HttpUrl.WEB_VIDEO_PHONE_CONFIG);

        // The adds run from 1 to 15 in order, so index n holds redEntity(n+1). For example, index
        // 11 is 呼叫物业 and index 14 is 接听设置.
        redEntityList.add(redEntity1);
        redEntityList.add(redEntity2);
        redEntityList.add(redEntity3);
        redEntityList.add(redEntity4);
        redEntityList.add(redEntity5);
        redEntityList.add(redEntity6);
        redEntityList.add(redEntity7);
        redEntityList.add(redEntity8);
        redEntityList.add(redEntity9);
        redEntityList.add(redEntity10);
        redEntityList.add(redEntity11);
        redEntityList.add(redEntity12);
        redEntityList.add(redEntity13);
        redEntityList.add(redEntity14);
        redEntityList.add(redEntity15);
        return  redEntityList;
    }

    //--------全部功能
    public static List<FuncGroupMenuSection> getAllFuncList() {
        // The wrapped version of getAllFunc1List. Each of the fifteen children is filled in and
        // wrapped in a FuncGroupMenuSection with false as its first argument before the next one
        // is built. The returned list holds only the sections.
        List<FuncGroupMenuSection> redEntityList = new ArrayList<>();
        FuncChildrenMenuInfo redEntity1 = new FuncChildrenMenuInfo();
        redEntity1.setFuncNo("JSH0000019");
        redEntity1.setName("开门申请");
        redEntity1.setDrawable(R.drawable.ic_open_door_application);
        redEntity1.setUrl(HttpUrl.HTTP_URL_OPEN_DOOR_APPLICATION);
        FuncGroupMenuSection redFuncGroupMenuSection1 = new FuncGroupMenuSection(false, redEntity1);
        FuncChildrenMenuInfo redEntity2 = new FuncChildrenMenuInfo();
        redEntity2.setFuncNo("JSH0000016");
        redEntity2.setName("访客审批");
        redEntity2.setDrawable(R.drawable.ic_visitor_approve);
        redEntity2.setUrl(HttpUrl.WEB_VISIT_APPROVE);
        FuncGroupMenuSection redFuncGroupMenuSection2 = new FuncGroupMenuSection(false, redEntity2);
        FuncChildrenMenuInfo redEntity3 = new FuncChildrenMenuInfo();
        redEntity3.setFuncNo("JSH0000020");
        redEntity3.setName("开门审批");
        redEntity3.setDrawable(R.drawable.ic_open_door_approve);
        redEntity3.setUrl(HttpUrl.HTTP_URL_OPEN_DOOR_APPROVE);
        FuncGroupMenuSection redFuncGroupMenuSection3 = new FuncGroupMenuSection(false, redEntity3);
        FuncChildrenMenuInfo redEntity4 = new FuncChildrenMenuInfo();
        redEntity4.setFuncNo("JSH0000021");
        redEntity4.setName("人脸录入");
        redEntity4.setUrl(HttpUrl.WEB_NEW_FACE_RECOGNITION);
        redEntity4.setDrawable(R.drawable.ic_face_acquisition);
        FuncGroupMenuSection redFuncGroupMenuSection4 = new FuncGroupMenuSection(false, redEntity4);
        FuncChildrenMenuInfo redEntity5 = new FuncChildrenMenuInfo();
        redEntity5.setFuncNo("JSH0000015");
        redEntity5.setName("会议室预定");
        redEntity5.setDrawable(R.drawable.ic_meeting);
        redEntity5.setUrl(HttpUrl.HTTP_URL_MEETING_RESERVE);
        FuncGroupMenuSection redFuncGroupMenuSection5 = new FuncGroupMenuSection(false, redEntity5);
        FuncChildrenMenuInfo redEntity6 = new FuncChildrenMenuInfo();
        // No address is set here, so this child keeps the FuncChildrenMenuInfo default. This
        // matches its twin in getAllFunc1List.
        redEntity6.setFuncNo("JSH000004");
        redEntity6.setName("投诉报修");
        redEntity6.setDrawable(R.drawable.ic_complaint_repair);
        FuncGroupMenuSection redFuncGroupMenuSection6 = new FuncGroupMenuSection(false, redEntity6);
        FuncChildrenMenuInfo redEntity7 = new FuncChildrenMenuInfo();
        redEntity7.setFuncNo("JSH0000037");
        redEntity7.setName("考勤查询");
        redEntity7.setDrawable(R.drawable.ic_attendance);
        redEntity7.setUrl(HttpUrl.WEB_CHECK_ATTENDANCE);
        FuncGroupMenuSection redFuncGroupMenuSection7 = new FuncGroupMenuSection(false, redEntity7);
        FuncChildrenMenuInfo redEntity8 = new FuncChildrenMenuInfo();
        redEntity8.setFuncNo("JSH0000046");
        redEntity8.setName("车位预定");
        redEntity8.setDrawable(R.drawable.ic_find_car);
        redEntity8.setUrl(HttpUrl.HTTP_URL_FIND_CAR);
        FuncGroupMenuSection redFuncGroupMenuSection8 = new FuncGroupMenuSection(false, redEntity8);
        FuncChildrenMenuInfo redEntity9 = new FuncChildrenMenuInfo();
        redEntity9.setFuncNo("JSH0000027");
        redEntity9.setName("电子发票");
        redEntity9.setDrawable(R.drawable.ic_eletronic_invoice_);
        redEntity9.setUrl(HttpUrl.HTTP_URL_ELECTRONICS);
        FuncGroupMenuSection redFuncGroupMenuSection9 = new FuncGroupMenuSection(false, redEntity9);
        FuncChildrenMenuInfo redEntity10 = new FuncChildrenMenuInfo();
        redEntity10.setFuncNo("JSH0000012");
        redEntity10.setName("我要挪车");
        redEntity10.setDrawable(R.drawable.ic_move_car);
        redEntity10.setUrl(HttpUrl.HTTP_MOVE_CAR);
        FuncGroupMenuSection redFuncGroupMenuSection10 = new FuncGroupMenuSection(false, redEntity10);
        FuncChildrenMenuInfo redEntity11 = new FuncChildrenMenuInfo();
        redEntity11.setFuncNo("JSH0000048");
        redEntity11.setName("无感支付");
        redEntity11.setDrawable(R.drawable.ic_senseless_payment);
        redEntity11.setUrl(HttpUrl.HTTP_WUGAN_PAY);
        FuncGroupMenuSection redFuncGroupMenuSection11 = new FuncGroupMenuSection(false, redEntity11);
        FuncChildrenMenuInfo redEntity12 = new FuncChildrenMenuInfo();
        redEntity12.setFuncNo("JSH0000052");
        redEntity12.setName("呼叫物业");
        // Like its twin list, this one takes its 呼叫物业 and 接听设置 icons from R.mipmap.
        // getAllOpenFunc1GroupMenuSectionList uses the R.drawable resource of the same name.
        redEntity12.setDrawable(R.mipmap.ic_call_property);
        redEntity12.setUrl(HttpUrl.WEB_CALL_PROPERTY);
        FuncGroupMenuSection redFuncGroupMenuSection12 = new FuncGroupMenuSection(false, redEntity12);
        FuncChildrenMenuInfo redEntity13 = new FuncChildrenMenuInfo();
        redEntity13.setFuncNo("JSH0000023");
        redEntity13.setName("家庭管理");
        redEntity13.setDrawable(R.drawable.ic_family_manage);
        redEntity13.setUrl(HttpUrl.WEB_FAMILY_SYSTEM);
        FuncGroupMenuSection redFuncGroupMenuSection13 = new FuncGroupMenuSection(false, redEntity13);
        FuncChildrenMenuInfo redEntity14 = new FuncChildrenMenuInfo();
        redEntity14.setFuncNo("JSH0000011");
        redEntity14.setName("通行记录");
        redEntity14.setDrawable(R.drawable.ic_traffic_record);
        redEntity14.setUrl(HttpUrl.HTTP_TRAFFIC_RECORD);
        FuncGroupMenuSection redFuncGroupMenuSection14 = new FuncGroupMenuSection(false, redEntity14);
        FuncChildrenMenuInfo redEntity15 = new FuncChildrenMenuInfo();
        redEntity15.setFuncNo("JSH0000050");
        redEntity15.setName("接听设置");
        redEntity15.setDrawable(R.mipmap.ic_video_phone);
        redEntity15.setUrl(HttpUrl.WEB_VIDEO_PHONE_CONFIG);
        FuncGroupMenuSection redFuncGroupMenuSection15 = new FuncGroupMenuSection(false, redEntity15);
        // The sections are added in the order 1 to 15, so positions line up one to one with
        // getAllFunc1List.
        redEntityList.add(redFuncGroupMenuSection1);
        redEntityList.add(redFuncGroupMenuSection2);
        redEntityList.add(redFuncGroupMenuSection3);
        redEntityList.add(redFuncGroupMenuSection4);
        redEntityList.add(redFuncGroupMenuSection5);
        redEntityList.add(redFuncGroupMenuSection6);
        redEntityList.add(redFuncGroupMenuSection7);
        redEntityList.add(redFuncGroupMenuSection8);
        redEntityList.add(redFuncGroupMenuSection9);
        redEntityList.add(redFuncGroupMenuSection10);
        redEntityList.add(redFuncGroupMenuSection11);
        redEntityList.add(redFuncGroupMenuSection12);
        redEntityList.add(redFuncGroupMenuSection13);
        redEntityList.add(redFuncGroupMenuSection14);
        redEntityList.add(redFuncGroupMenuSection15);
        return redEntityList;
    }

    /**
     * Returns a new one-element list holding only 呼叫物业, with the same number, R.mipmap icon and
     * WEB_CALL_PROPERTY address as entry 12 of getAllFunc1List. Callers can add to it, since it is
     * a plain ArrayList.
     */
    public static  List<FuncEntity> getAllFunc2List(){
        List<FuncEntity> redEntityList = new ArrayList<>();
        FuncEntity redEntity1 = new FuncEntity();
        redEntity1.setFuncNo("JSH0000052");
        redEntity1.setName("呼叫物业");
        redEntity1.setDrawable(R.mipmap.ic_call_property);
        redEntity1.setUrl(HttpUrl.WEB_CALL_PROPERTY);
        redEntityList.add(redEntity1);
        return  redEntityList;
    }


    //游客下物业管理的功能列表
    public static List<FuncChildrenMenuInfo> getTouristsPropertyMenuFuncList(){
        // Returns eight FuncChildrenMenuInfo items, all with R.mipmap icons prefixed icon_. For
        // addresses, only 月卡续费 uses a constant found in other methods, HTTP_URL_MONTH_CARD. The
        // other seven use HttpUrl constants that appear only in this method, such as
        // VisitReserveUrl and SenlessPayUrl, so changing an address elsewhere does not change it
        // here.
        List<FuncChildrenMenuInfo> redEntityList = new ArrayList<>();
        //访客预约
        FuncChildrenMenuInfo redEntity1 = new FuncChildrenMenuInfo();
        redEntity1.setFuncNo("JSH0000016");
        redEntity1.setName("访客预约");
        redEntity1.setDrawable(R.mipmap.icon_visitor_book);
        redEntity1.setUrl(HttpUrl.VisitReserveUrl);
        //月卡续费
        FuncChildrenMenuInfo redEntity2 = new FuncChildrenMenuInfo();
        redEntity2.setFuncNo("JSH0000013");
        redEntity2.setName("月卡续费");
        redEntity2.setDrawable(R.mipmap.icon_month_card_pay);
        redEntity2.setUrl(HttpUrl.HTTP_URL_MONTH_CARD);

        //临停缴费
        FuncChildrenMenuInfo redEntity3 = new FuncChildrenMenuInfo();
        redEntity3.setFuncNo("JSH0000040");
        redEntity3.setName("临停缴费");
        redEntity3.setDrawable(R.mipmap.icon_service_suspended_payment);
        redEntity3.setUrl(HttpUrl.JtcLinTingUrl);

        //车位预定
        FuncChildrenMenuInfo redEntity4 = new FuncChildrenMenuInfo();
        redEntity4.setFuncNo("JSH0000046");
        redEntity4.setName("车位预定");
        redEntity4.setDrawable(R.mipmap.icon_service_parking_reservation);
        redEntity4.setUrl(HttpUrl.ParkingLotUrl);

        //扫码充电
        FuncChildrenMenuInfo redEntity5 = new FuncChildrenMenuInfo();
        // JSH0000047 is used only in this method. In getBaseMenuFuncList, the item with the same
        // 扫码充电 label uses a different number.
        redEntity5.setFuncNo("JSH0000047");
        redEntity5.setName("扫码充电");
        redEntity5.setDrawable(R.mipmap.icon_service_scan_charge);
        redEntity5.setUrl(HttpUrl.ScanCodeElectronUrl);

        //电子发票
        FuncChildrenMenuInfo redEntity6 = new FuncChildrenMenuInfo();
        redEntity6.setFuncNo("JSH0000027");
        redEntity6.setName("电子发票");
        redEntity6.setDrawable(R.mipmap.icon_service_electronic_invoice);
        redEntity6.setUrl(HttpUrl.ElectronInvoice);

        //我要挪车
        FuncChildrenMenuInfo redEntity7 = new FuncChildrenMenuInfo();
        redEntity7.setFuncNo("JSH0000012");
        redEntity7.setName("我要挪车");
        redEntity7.setDrawable(R.mipmap.icon_service_move_car);
        redEntity7.setUrl(HttpUrl.MoveCarurl);

        //无感支付
        FuncChildrenMenuInfo redEntity8 = new FuncChildrenMenuInfo();
        redEntity8.setFuncNo("JSH0000048");
        redEntity8.setName("无感支付");
        redEntity8.setDrawable(R.mipmap.icon_service_non_inductive_payment);
        redEntity8.setUrl(HttpUrl.SenlessPayUrl);



        // Added in declaration order, so positions 0 to 7 follow the numbered comments above: 访客预约
        // first and 无感支付 last.
        redEntityList.add(redEntity1);
        redEntityList.add(redEntity2);
        redEntityList.add(redEntity3);
        redEntityList.add(redEntity4);
        redEntityList.add(redEntity5);
        redEntityList.add(redEntity6);
        redEntityList.add(redEntity7);
        redEntityList.add(redEntity8);


        return  redEntityList;
    }

    //基础菜单的功能列表
    public static List<FuncChildrenMenuInfo> getBaseMenuFuncList(){
        // Returns fifteen FuncChildrenMenuInfo items in three groups of five. The labels 入住登记,
        // 报事报修, 物业缴费, 扫码充电 and 呼叫物业 repeat in that order, with the same icon in each group. Each
        // repeat is its own object, so editing one item leaves its repeats unchanged.
        List<FuncChildrenMenuInfo> redEntityList = new ArrayList<>();
        // 1 入住登记
        FuncChildrenMenuInfo redEntity1 = new FuncChildrenMenuInfo();
        redEntity1.setFuncNo("JSH0000016");
        redEntity1.setName("入住登记");
        redEntity1.setDrawable(R.mipmap.icon_menu_check_in);
        redEntity1.setUrl(HttpUrl.WEB_VISITOR_2_RESREVE);

        // 2 报事报修
        FuncChildrenMenuInfo redEntity2 = new FuncChildrenMenuInfo();
        redEntity2.setFuncNo("JSH0000019");
        redEntity2.setName("报事报修");
        redEntity2.setDrawable(R.mipmap.icon_menu_report_repair);
        redEntity2.setUrl(HttpUrl.HTTP_URL_OPEN_DOOR_APPLICATION);

        // 3 物业缴费
        FuncChildrenMenuInfo redEntity3 = new FuncChildrenMenuInfo();
        redEntity3.setFuncNo("JSH0000040");
        redEntity3.setName("物业缴费");
        redEntity3.setDrawable(R.mipmap.icon_menu_property_pay);
        redEntity3.setUrl(HttpUrl.HTTP_URL_PARKING_CAR);

        // 4 扫码充电
        FuncChildrenMenuInfo redEntity4 = new FuncChildrenMenuInfo();
        redEntity4.setFuncNo("JSH0000013");
        redEntity4.setName("扫码充电");
        redEntity4.setDrawable(R.mipmap.icon_menu_scan_charge);
        redEntity4.setUrl(HttpUrl.HTTP_URL_MONTH_CARD);

        // 5 呼叫物业
        FuncChildrenMenuInfo redEntity5 = new FuncChildrenMenuInfo();
        redEntity5.setFuncNo("JSH0000013");
        redEntity5.setName("呼叫物业");
        redEntity5.setDrawable(R.mipmap.icon_menu_call_property);
        redEntity5.setUrl(HttpUrl.HTTP_URL_MONTH_CARD);

        // 1 入住登记
        FuncChildrenMenuInfo redEntity6 = new FuncChildrenMenuInfo();
        redEntity6.setFuncNo("JSH0000016");
        redEntity6.setName("入住登记");
        redEntity6.setDrawable(R.mipmap.icon_menu_check_in);
        redEntity6.setUrl(HttpUrl.WEB_VISITOR_2_RESREVE);

        // 2 报事报修
        FuncChildrenMenuInfo redEntity7 = new FuncChildrenMenuInfo();
        redEntity7.setFuncNo("JSH0000019");
        redEntity7.setName("报事报修");
        redEntity7.setDrawable(R.mipmap.icon_menu_report_repair);
        redEntity7.setUrl(HttpUrl.HTTP_URL_OPEN_DOOR_APPLICATION);

        // 3 物业缴费
        FuncChildrenMenuInfo redEntity8 = new FuncChildrenMenuInfo();
        redEntity8.setFuncNo("JSH0000040");
        redEntity8.setName("物业缴费");
        redEntity8.setDrawable(R.mipmap.icon_menu_property_pay);
        redEntity8.setUrl(HttpUrl.HTTP_URL_PARKING_CAR);

        // 4 扫码充电
        FuncChildrenMenuInfo redEntity9 = new FuncChildrenMenuInfo();
        redEntity9.setFuncNo("JSH0000013");
        redEntity9.setName("扫码充电");
        redEntity9.setDrawable(R.mipmap.icon_menu_scan_charge);
        redEntity9.setUrl(HttpUrl.HTTP_URL_MONTH_CARD);

        // 5 呼叫物业
        FuncChildrenMenuInfo redEntity10 = new FuncChildrenMenuInfo();
        redEntity10.setFuncNo("JSH0000013");
        redEntity10.setName("呼叫物业");
        redEntity10.setDrawable(R.mipmap.icon_menu_call_property);
        redEntity10.setUrl(HttpUrl.HTTP_URL_MONTH_CARD);

        // 1 入住登记
        FuncChildrenMenuInfo redEntity11 = new FuncChildrenMenuInfo();
        redEntity11.setFuncNo("JSH0000016");
        redEntity11.setName("入住登记");
        redEntity11.setDrawable(R.mipmap.icon_menu_check_in);
        redEntity11.setUrl(HttpUrl.WEB_VISITOR_2_RESREVE);

        // 2 报事报修
        FuncChildrenMenuInfo redEntity12 = new FuncChildrenMenuInfo();
        redEntity12.setFuncNo("JSH0000019");
        redEntity12.setName("报事报修");
        redEntity12.setDrawable(R.mipmap.icon_menu_report_repair);
        redEntity12.setUrl(HttpUrl.HTTP_URL_OPEN_DOOR_APPLICATION);

        // 3 物业缴费
        FuncChildrenMenuInfo redEntity13 = new FuncChildrenMenuInfo();
        redEntity13.setFuncNo("JSH0000040");
        redEntity13.setName("物业缴费");
        redEntity13.setDrawable(R.mipmap.icon_menu_property_pay);
        // The third group is not an exact copy of the first two. Its 物业缴费 item uses PropertyFeeUrl
        // where the earlier groups use HTTP_URL_PARKING_CAR, and its 呼叫物业 item uses
        // WEB_CALL_PROPERTY where they use HTTP_URL_MONTH_CARD.
        redEntity13.setUrl(HttpUrl.PropertyFeeUrl);

        // 4 扫码充电
        FuncChildrenMenuInfo redEntity14 = new FuncChildrenMenuInfo();
        redEntity14.setFuncNo("JSH0000013");
        redEntity14.setName("扫码充电");
        redEntity14.setDrawable(R.mipmap.icon_menu_scan_charge);
        redEntity14.setUrl(HttpUrl.HTTP_URL_MONTH_CARD);

        // 5 呼叫物业
        FuncChildrenMenuInfo redEntity15 = new FuncChildrenMenuInfo();
        redEntity15.setFuncNo("JSH0000013");
        redEntity15.setName("呼叫物业");
        redEntity15.setDrawable(R.mipmap.icon_menu_call_property);
        redEntity15.setUrl(HttpUrl.WEB_CALL_PROPERTY);

        // Items are added in three blocks of five, so index i and index i+5 share a label and
        // icon. For example, indexes 2, 7 and 12 are all 物业缴费. Their addresses can still differ,
        // as at index 12.
        redEntityList.add(redEntity1);
        redEntityList.add(redEntity2);
        redEntityList.add(redEntity3);
        redEntityList.add(redEntity4);
        redEntityList.add(redEntity5);

        redEntityList.add(redEntity6);
        redEntityList.add(redEntity7);
        redEntityList.add(redEntity8);
        redEntityList.add(redEntity9);
        redEntityList.add(redEntity10);

        redEntityList.add(redEntity11);
        redEntityList.add(redEntity12);
        redEntityList.add(redEntity13);
        redEntityList.add(redEntity14);
        redEntityList.add(redEntity15);

        return  redEntityList;
    }

    //样式展示列表
    public static List<NewsInfo> getBaseStyleDisplayList(){
        // Returns six NewsInfo items with the same title text and the same date text. Only the
        // local drawable differs: pic1 is at indexes 0, 2 and 4, and pic2 is at indexes 1, 3 and
        // 5. Each item also gets an icon address through setIconUrl, alongside the drawable.
        List<NewsInfo> list = new ArrayList<>();
        NewsInfo newsInfo = new NewsInfo();
        newsInfo.setTitle("【示例物业报008期】示例物业荣获第一季度安全示范区称号！");
        newsInfo.setIconUrl("");
        newsInfo.setDrawable(R.mipmap.icon_style_display_pic1);
        newsInfo.setDate("2022.03.14 14:33:45");

        NewsInfo newsInfo1 = new NewsInfo();
        newsInfo1.setTitle("【示例物业报008期】示例物业荣获第一季度安全示范区称号！");
        newsInfo1.setIconUrl("");
        newsInfo1.setDrawable(R.mipmap.icon_style_display_pic2);
        newsInfo1.setDate("2022.03.14 14:33:45");

        NewsInfo newsInfo2 = new NewsInfo();
        newsInfo2.setTitle("【示例物业报008期】示例物业荣获第一季度安全示范区称号！");
        newsInfo2.setIconUrl("");
        newsInfo2.setDrawable(R.mipmap.icon_style_display_pic1);
        newsInfo2.setDate("2022.03.14 14:33:45");

        NewsInfo newsInfo3 = new NewsInfo();
        newsInfo3.setTitle("【示例物业报008期】示例物业荣获第一季度安全示范区称号！");
        newsInfo3.setIconUrl("");
        newsInfo3.setDrawable(R.mipmap.icon_style_display_pic2);
        newsInfo3.setDate("2022.03.14 14:33:45");

        NewsInfo newsInfo4 = new NewsInfo();
        newsInfo4.setTitle("【示例物业报008期】示例物业荣获第一季度安全示范区称号！");
        newsInfo4.setIconUrl("");
        newsInfo4.setDrawable(R.mipmap.icon_style_display_pic1);
        newsInfo4.setDate("2022.03.14 14:33:45");

        NewsInfo newsInfo5 = new NewsInfo();
        newsInfo5.setTitle("【示例物业报008期】示例物业荣获第一季度安全示范区称号！");
        newsInfo5.setIconUrl("");
        newsInfo5.setDrawable(R.mipmap.icon_style_display_pic2);
        newsInfo5.setDate("2022.03.14 14:33:45");


        // Added in declaration order, which produces the pic1/pic2 alternation described above.
        // Adding a seventh item would keep the pattern only if it used pic1.
        list.add(newsInfo);
        list.add(newsInfo1);
        list.add(newsInfo2);
        list.add(newsInfo3);
        list.add(newsInfo4);
        list.add(newsInfo5);
        return list;
    }

    //项目列表数据
    public static List<ProjectInfo> getProjectInfoList(){
        // Returns six ProjectInfo items titled 测试项目一 through 测试项目六, in that order. Every item has
        // its select flag set to false, so none starts selected. Each call builds new objects, so
        // a selection a caller sets on one returned list does not appear in a later call's list.
        List<ProjectInfo> projectInfos = new ArrayList<>();
        ProjectInfo projectInfo = new ProjectInfo();
        projectInfo.setTitle("测试项目一");
        projectInfo.setSelect(false);

        ProjectInfo projectInfo1 = new ProjectInfo();
        projectInfo1.setTitle("测试项目二");
        projectInfo1.setSelect(false);

        ProjectInfo projectInfo2 = new ProjectInfo();
        projectInfo2.setTitle("测试项目三");
        projectInfo2.setSelect(false);

        ProjectInfo projectInfo3 = new ProjectInfo();
        projectInfo3.setTitle("测试项目四");
        projectInfo3.setSelect(false);

        ProjectInfo projectInfo4 = new ProjectInfo();
        projectInfo4.setTitle("测试项目五");
        projectInfo4.setSelect(false);

        ProjectInfo projectInfo5 = new ProjectInfo();
        projectInfo5.setTitle("测试项目六");
        projectInfo5.setSelect(false);

        // Added in declaration order, so the title numbering matches list positions 0 to 5.
        projectInfos.add(projectInfo);
        projectInfos.add(projectInfo1);
        projectInfos.add(projectInfo2);
        projectInfos.add(projectInfo3);
        projectInfos.add(projectInfo4);
        projectInfos.add(projectInfo5);


        return projectInfos;
    }

}
