/*
 * Loads stored users and collapses them to one entry per non-empty user name.
 */
package com.galsatix.cylario.dbConfig;

import com.galsatix.jslifemodule.entity.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import util.StringUtils;

public class UserDao {


    /**
     * @return
     * 查询用户列表（按用户名去重）
     */
    public static List<User> queryAllList() {
        List<User> list = LitePal.findAll(User.class);
        removeSameData(list);
        return list;
    }

    /**
     * A later row with the same name overwrites an earlier one, rows with an empty name are
     * dropped, and the result follows HashMap order rather than query order.
     */
    private static void removeSameData(List<User> list) {
        Map<String, User> userMap = new HashMap<>();
        for (User in : list) {
            if (StringUtils.isNotEmpty(in.getUserName())) {
                userMap.put(in.getUserName(), in);
            }
        }
        list.clear();
        list.addAll(userMap.values());
    }

}
