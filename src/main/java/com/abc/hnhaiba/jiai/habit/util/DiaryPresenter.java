/*
 * Gathers stateless display and check helpers for prices, post and activity times, ages,
 * nicknames, VIP and closeness levels, badges and message previews. The class has no fields, and
 * no method calls another. Time helpers read the clock and default time zone on each call. Several
 * repeat rules found in the other classes with their own limits, such as a 12-character nickname
 * or an empty string for zero fans.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryPresenter {

    private String formatPriceText(long priceCent) {
        // Example: 1999 cents gives "19.99", 500 gives "5" and 510 gives "5.10".
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /** 格式化动态发布时间。 */
    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // The year is compared before the day gap, so December 31 seen on January 1 shows the full
        // date, not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Negative for a later day in the same year, which falls through to the MM-dd format.
        int day = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (day == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static boolean checkRecordDuration(long duration) {
        return duration >= 2000 && duration <= 15000;
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left gives 1, exactly one day gives 1, and one day plus 1
        // ms gives 2.
        return (int) ((left + 86400000L - 1) / 86400000L);
    }

    /** 计算礼物总价。 */
    public static long calculateGiftTotal(int giftCount, int price) {
        int safeCount = Math.max(giftCount, 0);
        // Count is floored at 0 and price at 1. Widening to long before multiplying keeps large
        // products out of int range: 100000 gifts at 50000 give 5000000000.
        int safePrice = Math.max(price, 1);
        return safeCount * (long) safePrice;
    }

    /** 检查昵称长度、空值和字符合法性。 */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Accepts 1 to 12 characters after trimming, made only of ASCII letters, digits and
        // underscore.
        if (value.length() < 1 || value.length() > 12) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    private int getLevelProgress(long nowGold, long levelMin, long levelMax) {
        // An empty or inverted range counts as complete. Otherwise 150 within 100 to 200 gives 50,
        // and values outside the range clamp to 0 or 100.
        if (levelMax <= levelMin) {
            return 100;
        }
        long percent = (nowGold - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String formatFansCount(int count) {
        if (count <= 0) {
            // Zero or negative gives an empty string here, while DiaryController.formatFansCount
            // returns "0".
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /** 根据亲密度数值计算亲密等级。 */
    private int resolveClosenessLevel(int closeness) {
        // Counts thresholds reached in order: 250 meets 10, 82 and 219 but not 520, giving level
        // 3.
        int[] thresholds = new int[]{10, 82, 219, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 根据消息类型返回会话摘要文本。 */
    public String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /** 根据最近活跃时间返回在线状态文本。 */
    protected String getOnlineStatusText(long lastActiveTime) {
        // A future lastActiveTime makes minute negative and shows "Online". Example: 125 minutes
        // gives "Active 2 h ago", and from 1440 minutes, one day, the text is "Offline".
        long minute = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minute < 5) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 1440) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Uses the same buckets as getOnlineStatusText: under 5 minutes online, under an hour in
        // minutes, under a day in whole hours, then offline.
        long minute = diff / 60000;
        if (minute < 5) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 1440) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Subtracts one year while this year's birthday, compared by month and day, is still ahead.
        if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // A birthday later than now gives a negative year gap, which is clamped to 0.
        return Math.max(age, 0);
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less keeps the full name; otherwise "..." is added after the
        // first maxLength characters.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /** 获取发布时间文本。 */
    public String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        // Uses the same rules as formatMomentPublishTime: full date for another year, HH:mm for
        // today, "yesterday" for one day back, and MM-dd otherwise, including later days this
        // year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int day = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (day == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels from 3 upward append the number, so 4 gives "SVIP4".
        return "SVIP" + vipLevel;
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division printed to one decimal: 7 over 2 gives "3.5", and zero or negative months
        // give "0".
        float value = (float) total / (float) months;
        return String.format(Locale.US, "%.1f", value);
    }

    /** 将消息内容压成单行预览，超过 18 个字符时截断。 */
    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Only line feeds are replaced before trimming. Text longer than 18 characters keeps the
        // first 18 plus "...", so a 20-character line becomes 21 characters.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 18) {
            return text.substring(0, 18) + "...";
        }
        return text;
    }

    /** 格式化角标数量，超过 999 时显示 999+。 */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Caps at "999+", and zero or negative counts give no badge text.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

}
