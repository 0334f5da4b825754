package com.abc.hnhaiba.jiai.memory.cache;

import java.util.Locale;

/**
 * Holds no state. Each method depends only on its arguments and the system clock.
 */
public class FootprintParser {

    /**
     * 获取性别展示文案
     * @param gender 性别标识 M：男，F：女
     * @return 性别文案
     */
    public String resolveSexLabel(String gender) {
        // equalsIgnoreCase accepts "m"/"f". A null gender gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A zero-width or inverted level range reads as complete.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Example: exp 150 in a level spanning 100..300 gives 50 * 100 / 200 = 25. The clamp
        // absorbs exp below or above the range.
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 判断消息是否可以撤回 (发送后 180 秒内可撤回)
     * @param sendTime 发送时间戳毫秒
     * @return 是否可以撤回消息
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // 发送3分钟内可以撤回
        return System.currentTimeMillis() - sendTime <= 180 * 1000;
    }

    /**
     * 拼接邀请码
     * @param baseUrl 基础邀请链接
     * @param inviteCode 邀请码
     * @return 带邀请码的链接
     */
    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Picks '&' when the URL already has a query.
        String split = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + split + "code=" + inviteCode;
    }

    /**
     * 计算月平均值，过滤无效数据
     * @param total 总金额/总数量
     * @param monthCount 统计月数
     * @return 月均数值
     */
    private String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division, so 10 over 3 months gives "3.3".
        float avg = (float) total / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Appends a width-only resize parameter. Null, empty or a non-positive width return the URL
     * unchanged.
     */
    public String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String resizeParam = "x-oss-process=image/resize,w_" + targetWidth;
        String splitSymbol = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + splitSymbol + resizeParam;
    }

    /**
     * 校验手机号格式是否合法
     * @param mobile 手机号
     * @return 手机号是否合法
     */
    private boolean isValidPhone(String mobile) {
        // Whole-string match: 11 digits starting with 1, then 3-9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 更新朋友圈点赞数量
     * @param originCount 原始点赞数量
     * @param isLiked 是否点赞
     * @return 更新后的点赞数量
     */
    public static int updatePraiseCount(int originCount, boolean isLiked) {
        if (!isLiked) {
            // Unliking never drops below 0.
            return Math.max(0, originCount - 1);
        }
        return originCount + 1;
    }

    /**
     * 判断会员是否已到期
     * @param expireTime 会员到期时间戳
     * @return 是否已过期
     */
    private static boolean isMemberExpired(long expireTime) {
        // Non-positive means no membership, so it is expired. Equal to now still counts as active.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 消息列表昵称截断展示
     * @param nickname 昵称
     * @param maxLength 最大展示长度
     * @return 截断显示昵称
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength disables truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 校验昵称是否合法：长度 1~12，仅支持字母、数字、下划线
     * @param nickname 昵称
     * @return 昵称是否合法
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Checks run on the trimmed text, so surrounding spaces do not fail validation.
        String name = nickname.trim();
        // 长度1~12
        if (name.length() < 1 || name.length() > 12) {
            return false;
        }
        // 只能由字母+数字+下划线组成
        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算礼物消费总额，过滤非法入参
     * @param price 礼物单价，单位：元
     * @param count 送出数量
     * @return 消费总金额，单位：元
     */
    private long calculateGiftTotal(int price, int count) {
        int safePrice = Math.max(price, 0);
        // Count is floored at 1 and price at 0. The long multiplication keeps large totals from
        // overflowing int.
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * 根据当前用户ID和对方用户ID生成私信会话的唯一标识，规则：
     * 将两个用户ID按字典序排序后用-拼接，保证无论谁发起会话，会话ID唯一
     * @param uid 当前用户ID
     * @param otherUid 对方用户ID
     * @return 会话ID
     */
    public static String buildConversationKey(String uid, String otherUid) {
        if (uid == null || otherUid == null) {
            return "";
        }
        // Sorting the ids gives the same key for both participants. Equal ids give "a-a".
        return (uid.compareTo(otherUid) < 0) ? uid + "-" + otherUid : otherUid + "-" + uid;
    }

    /**
     * 判断当前是否可打招呼（打招呼达到 5 次不可再打招呼；两次打招呼间隔不小于30秒）
     * @param lastTime 上次打招呼时间戳
     * @param todayGreetDelta 已打招呼次数
     * @return 是否可打招呼
     */
    private boolean isGreetCooldownFinished(long lastTime, int todayGreetDelta) {
        // The daily cap is checked before the 30 s interval.
        if (todayGreetDelta >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 30 * 1000;
    }

    /**
     * 按分钟向上取整计算通话总费用
     * @param callDuration 通话时长（秒）
     * @param pricePerMinute 每分钟费用
     * @return 通话总费用
     */
    private long getMinuteCharge(int callDuration, int pricePerMinute) {
        if (callDuration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 61 s bills 2 minutes. The cast makes the multiply long.
        return (long) ((callDuration + 59) / 60) * pricePerMinute;
    }

    /**
     * 校验短信验证码格式，必须为 4 位数字
     * @param smsCode 短信验证码
     * @return 验证码是否合法
     */
    public static boolean checkSmsCode(String smsCode) {
        // Exactly 4 chars. Character.isDigit also accepts non-ASCII digits.
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否需要展示聊天消息时间分割线，规则：两次聊天消息发送间隔超过3分钟展示时间
     * @param lastMsgTime 上一条消息发送时间戳
     * @param currentMsgTime 当前消息发送时间戳
     * @return 是否展示时间分割线
     */
    private boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) {
            return true;
        }
        // abs makes argument order irrelevant. Exactly 3 minutes does not show a divider.
        return Math.abs(currentMsgTime - lastMsgTime) > 3 * 60 * 1000;
    }

    /**
     * Blank or non-numeric text gives 1. Zero and negative numbers are returned as parsed.
     */
    public static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 格式化距离展示，不足 1000 米显示米，否则显示公里（保留 1 位小数）
     * @param meters 距离，单位：米
     * @return 距离展示字符串，距离无效时返回空字符串
     */
    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Truncates, so 999.9 shows "999m". 1500 shows "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 判断当前账户余额是否足够购买礼物
     * @param balance 当前账户余额
     * @param price 礼物单价
     * @param count 购买礼物数量
     * @return 余额 >= 礼物总价 返回 true
     */
    public static boolean canAffordGift(long balance, int price, int count) {
        // Widened to long before multiplying so large counts do not overflow int.
        return balance >= (long) price * count;
    }


}
