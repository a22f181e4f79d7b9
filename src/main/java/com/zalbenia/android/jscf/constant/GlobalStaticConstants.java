package com.zalbenia.android.jscf.constant;

/**
 * 记录所有静态的数据表表名以及相关的键值
 */

public class GlobalStaticConstants {

    /**
     * 标识：弹框的信息是否在弹框维护里面，不在则不弹框并记录入数据表中为不需要再提示的状态，以备下次不需要检查此通话记录
     */
    public static final String FLAG_VIP="flag_vip";

    /**
     * 标题已经拨打电话的通话记录里面已经存在，数据表中标识为需要再提示的状态
     */
    public static final String FLAG_DA_V="flag_da_v";

    /**
     * 数据库版本号，当需要更新数据库表结构时更新次版本号
     */
    public static final int DATEBASE_VERSION=1;

    /**
     * 数据库名称
     */
    public static final String DATABASE_NAME="dialog_info.db";

    /**
     * 弹框表表名
     */
    public static final String TABLE_NAME="dialog_info";

    /**
     * 代表用户手机
     */
    public static final String PHONE="phone";

    /**
     * 用户所属层级（普通？实习？执业？）并记录临时用户身份
     */
    public static final String USER_LEVEL="user_level";

    /**
     * 标识，弹窗内容是否需要修改
     */
    public static final String SIGN_UPDATE_VIP="sign_update_vip";

    /**
     * 标识，弹窗内容是否需要修改
     */
    public static final String SIGN_UPDATE_DA_V="sign_update_da_v";

    /**
     * 用户的层级
     */
    public static final String LEVEL="level";




}
