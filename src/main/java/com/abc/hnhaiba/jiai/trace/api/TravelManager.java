/*
 * Converts membership timestamps, birthdays, message and count values, prices and codes into
 * display text, levels and yes/no checks. The class has no fields, so its methods are independent
 * and can be called in any order. Clock-based methods read System.currentTimeMillis, and the age
 * and date logic uses Calendar and SimpleDateFormat in the default time zone and locale. Bad or
 * missing inputs mostly fall back to 0, an empty string, false or the unchanged input.
 */
package com.abc.hnhaiba.jiai.trace.api;

public class TravelManager {
    /**
     * 计算VIP会员剩余天数
     * @param vipExpireTime 会员到期时间戳
     * @return 剩余天数
     */
    private static int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds partial days up: 1 ms left gives 1 day, and exactly one day left gives 1.
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * 获取会员到期时间展示文本
     * @param vipExpireTime 会员到期时间戳
     * @return 格式化展示文本
     */
    private String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        // The date uses the default time zone, so the same timestamp can show a different day on
        // devices in other zones.
        return "Expire: " + sdf.format(new java.util.Date(vipExpireTime));
    }

    /**
     * 根据生日时间戳计算精确年龄
     * @param birthdayTimestamp 生日时间戳，毫秒为单位
     * @return 当前年龄数值
     */
    protected int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) return 0;
        java.util.Calendar current = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = current.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // 当前日期在生日之前，年龄减1
        if (current.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (current.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && current.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            // Takes a year off when the current month or day is still before the birthday's, so
            // someone born on 20 June is one year younger on 10 June than the year difference
            // says.
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 从文本中提取标签话题（仅字母、数字和下划线）
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only ASCII letters, digits and underscore are captured after '#', so "#hi!" yields "hi".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取用户消息列表最后消息展示文本
     * @param lastMessage 最后一条消息
     * @return 截断后的展示文本
     */
    public static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        lastMessage = lastMessage.replace("\n", " ").trim();
        // Text over 25 characters, measured after newlines become spaces and the ends are trimmed,
        // is cut with "..." appended.
        if (lastMessage.length() > 25) {
            return lastMessage.substring(0, 25) + "...";
        }
        return lastMessage;
    }

    /**
     * 是否可以撤回消息
     * @param msgSendTime 消息发送时间
     * @return true=可以撤回
     */
    private boolean isMessageRecallable(long msgSendTime) {
        if (msgSendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The bound is inclusive, so a message exactly 120000 ms old is still recallable. A
        // non-positive send time is never recallable.
        return now - msgSendTime <= 120 * 1000; // 允许2分钟内撤回
    }

    /**
     * 计算亲密度等级
     */
    public int getIntimacyLevel(int friendshipPoint) {
        // The ascending thresholds are scanned until the first one not reached, so 64 gives level
        // 1, 65 gives 2, 261 gives 3 and 1314 gives 5.
        int[] levelExp = {10, 65, 261, 520, 1314};
        int level = 0;
        for (int exp : levelExp) {
            if (friendshipPoint >= exp) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算切换点赞状态后的点赞数量
     * @param originCount 原始数量
     * @param isLiked 当前是否已点赞
     * @return 点赞后的数量
     */
    public static int computeLikeCountAfterToggle(int originCount, boolean isLiked) {
        // isLiked is the state after the toggle: liking adds one, and unliking subtracts one with
        // a floor of 0.
        if (isLiked) {
            return originCount + 1;
        } else {
            return Math.max(0, originCount - 1);
        }
    }

    /**
     * 获取用户手机号展示文本，隐藏中间部分
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 characters and puts four asterisks between them, whatever
        // the original length.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取在线状态展示文本
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = (now - lastActiveTime) / 60000; // 分钟
        // Elapsed minutes are floored, so 5 minutes of inactivity is the first value that no
        // longer shows "Online".
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /**
     * 安全解析礼物数量字符串
     * @param numStr 数字字符串
     * @return 解析后的整数，解析失败返回0
     */
    protected int parseGiftCount(String numStr) {
        if (numStr == null || numStr.trim().isEmpty()) return 0;
        try {
            // The text is trimmed before parsing. Anything unparseable or outside the int range
            // gives 0.
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 检查会员是否即将到期（提前1天提醒）
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long oneDay = 24 * 60 * 60 * 1000;
        long diff = expireTime - System.currentTimeMillis();
        // True only when expiry is in the future and at most 86400000 ms away.
        return diff > 0 && diff <= oneDay;
    }

    /**
     * 计算每月平均值
     */
    public static String getAveragePerMonth(int total, int month) {
        if (month <= 0) return "0";
        // Casting to float before dividing keeps the fraction, and month ≤ 0 gives "0" instead of
        // dividing by zero.
        return String.format(java.util.Locale.US, "%.1f", (float) total / month);
    }

    /**
     * 金额格式化到两位小数
     */
    public static String formatPriceText(long priceCent) {
        // Cents become a two-decimal string with a dot, because the locale is US: 1999 gives
        // "19.99".
        String price = String.format(java.util.Locale.US, "%.2f", priceCent / 100.0);
        // A whole amount loses its ".00", so 2000 gives "20" and -500 gives "-5". 1950 stays
        // "19.50".
        if (price.endsWith(".00")) return price.substring(0, price.length() - 3);
        return price;
    }

    /**
     * 参数校验：验证码是否合法
     */
    private static boolean isValidVerifyCode(String code) {
        // Exactly four characters, each accepted by Character.isDigit, are required.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据生日毫秒时间戳计算年龄
     */
    private static int calculateAge(long birthMillis) {
        if (birthMillis <= 0) return 0;
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);

        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // 本年生日未到，减1岁
        if (nowCal.get(java.util.Calendar.MONTH) < birthCal.get(java.util.Calendar.MONTH)
                || (nowCal.get(java.util.Calendar.MONTH) == birthCal.get(java.util.Calendar.MONTH)
                && nowCal.get(java.util.Calendar.DAY_OF_MONTH) < birthCal.get(java.util.Calendar.DAY_OF_MONTH))) {
            // Takes a year off if this year's birthday is still ahead. The result is then clamped
            // so a future birthday gives 0.
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 截断昵称用于列表显示
     */
    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen turns truncation off. Otherwise a longer nickname keeps maxLen
        // characters plus "...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * 获取用户VIP等级文本
     * @param vipLevel VIP等级数值
     * @return 展示文本
     */
    public String getVipLevelName(int vipLevel) {
        // 1 gives "VIP", 2 gives "SVIP", and higher levels add the number, so 3 gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 计算点赞数量展示文本
     * @param praiseCount 点赞数值
     * @return 展示文本，超1000显示1.2k
     */
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        // 1234 gives "1.2k" and 25000 gives "2.5w". %.1f rounds, so 9999 shows "10.0k".
        if (praiseCount < 10000) return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000.0f);
    }

    /**
     * 是否可以加载更多数据
     * @param currentCount 当前列表数量
     * @param totalCount 总数量
     * @return true=有更多数据可以加载
     */
    protected boolean canLoadMore(int currentCount, int totalCount) {
        // A non-positive total means nothing more to load, whatever the current count is.
        return totalCount > 0 && currentCount < totalCount;
    }
}
