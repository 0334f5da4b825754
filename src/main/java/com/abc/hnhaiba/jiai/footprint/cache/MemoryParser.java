/*
 * Stateless validators and formatters for profile and feed data: nicknames, codes, phone numbers,
 * ages, counts, prices and relative or calendar times. Each method works only on its arguments,
 * plus the system clock or default calendar where it reads the time. Methods share no state and
 * need no call order.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryParser {
    /**
     * 是否有效昵称
     * @param nickname
     * @return
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Trims first, so outer spaces are ignored and not counted. The name must be 2 to 16 ASCII
        // letters, digits or underscores, so " ab_1 " passes while "a" and "ab-c" fail.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 获取帖子时间
     * @param timestamp
     * @return
     */
    public String getPostTimeText(long timestamp) {
        // Compares calendar fields in the default time zone. A different year shows the full date,
        // the same day shows the time, the previous day shows "yesterday", and any other day this
        // year shows month-day.
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 格式化魅力价值
     * @param value
     * @return
     */
    private String formatCharmValue(long value) {
        // Negatives show "0". 1000 to 999999 shows thousands with one decimal (2500 gives "2.5k"),
        // and larger values show millions (3200000 gives "3.2m").
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0D);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0D);
    }

    /**
     * 获取有限的昵称长度
     * @param nickname
     * @param maxLength
     * @return
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength returns the name unchanged. Longer names keep maxLength
        // characters plus "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 计算礼物总数
     * @param giftCoin
     * @param giftCount
     * @return
     */
    public static long calculateGiftTotal(int giftCoin, int giftCount) {
        // The coin value is floored at 0 and the count at 1, so a count of 0 or less charges one
        // gift. Coin 50 with count 0 gives 50. The long cast comes before the multiply, so large
        // products don't overflow int.
        return (long) Math.max(giftCoin, 0) * Math.max(giftCount, 1);
    }

    /**
     * 格式化评论计数
     * @param count
     * @return
     */
    private String formatCommentCount(int count) {
        // Unlike the empty-string count formatters, zero or negative shows "0". 1500 gives "1.5k"
        // and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    /**
     * 获在线状态文本
     * @param lastActiveTime
     * @return
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors to whole minutes, and a future time gives negative minutes and
        // shows "Online". 90 minutes gives "Active 1 h ago", and 1440 minutes or more gives
        // "Offline".
        long minutes = diff / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 是否打招呼冷却完成
     * @param lastGreetTime
     * @param greetCount
     * @return
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greetings block at once. Otherwise at least 60 seconds must have passed
        // since the last greeting.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60000;
    }

    /**
     * 获取亲密度等级
     * @param score
     * @return
     */
    public int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 59, 258, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Does not stop at the first miss, so the level counts the ascending thresholds
            // reached. Score 300 meets 10, 59 and 258, giving 3.
            if (score >= thresholds[i]) level = i + 1;
        }
        return level;
    }

    /**
     * 是否显示消息时间
     * @param prevTs
     * @param currentTs
     * @return
     */
    private static boolean needShowMessageTime(long prevTs, long currentTs) {
        if (prevTs <= 0) return true;
        // A missing previous time (zero or less) always shows the time. Otherwise the gap must be
        // strictly over 10 minutes in either direction.
        return Math.abs(currentTs - prevTs) > 10 * 60_000;
    }

    /**
     * 计算年龄
     * @param birthDay
     * @return
     */
    private int calculateAge(long birthDay) {
        // A non-positive birth time gives age 0 without reading the calendar.
        if (birthDay <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDay);
        // Years are read in the default time zone, so a birth time near midnight can fall on a
        // different calendar day than in UTC.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year if this year's birthday, compared by month and day, has not come yet;
        // future birth dates clamp to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Matches "M" or "F" ignoring case, and anything else gives "Unknown". Calling
     * equalsIgnoreCase on the literal means a null gender gives "Unknown" instead of throwing.
     */
    private static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 是否有效验证码
     * @param code
     * @return
     */
    public static boolean isValidVerifyCode(String code) {
        // Needs exactly four characters, each passing Character.isDigit. That method also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Null or empty gives false. Otherwise it needs the "sys_" prefix or that exact id.
     */
    private static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("sys_") || "10000".equals(accountId);
    }

    /**
     * 格式化身高体重
     * @param height
     * @param weight
     * @return
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the " / " separator only when both are. 170
        // and 60 give "170cm / 60kg", 0 and 60 give "60kg", and neither gives "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 是否消息可召回
     * @param createTime
     * @return
     */
    private boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) return false;
        // The window is 3 minutes, inclusive at the limit. A non-positive createTime never
        // qualifies.
        return System.currentTimeMillis() - createTime <= 3 * 60 * 1000;
    }

    /**
     * String.matches needs the whole string to match, so it must be exactly 11 digits: a 1, then 3
     * to 9, then nine more. Null gives false.
     */
    protected boolean checkMobileNumber(String mobiles) {
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    /**
     * 获取会员套餐价格
     * @param price
     * @param discount
     * @return
     */
    public int getVipPackagePrice(int price, int discount) {
        // Discount is read as a percent clamped to 0..100. It multiplies before dividing, and
        // integer division truncates, so price 1999 at 80 gives 159920/100 = 1599.
        int rate = Math.max(0, Math.min(100, discount));
        return price * rate / 100;
    }

    /**
     * 格式化动态时间
     * @param publishTime
     * @return
     */
    public String formatMomentPublishTime(long publishTime) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Same day-of-year rule as getPostTimeText: 0 shows the time, 1 shows "yesterday", and any
        // other same-year value shows month-day.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 格式化访问计数
     * @param count
     * @return
     */
    public static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Zero or negative gives "". 1500 gives "1.5k" and 25000 gives "2.5w", where w means
        // ten-thousands.
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }
}
