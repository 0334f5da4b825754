/*
 * Turns timestamps, counts, prices and profile fields into display strings or yes/no checks for
 * chat, profile and membership views. The class has no fields, so methods share no state and can
 * be called in any order. The time-based methods read the system clock, default time zone and
 * default locale. Null, empty or non-positive input mostly maps to a fixed fallback such as an
 * empty string, 0 or false.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {

    // 计算聊天会话的时间标签
    public String getChatTimeLabel(long sessionTime) {
        // A future timestamp gives a negative difference and also reads as just now. Integer
        // division floors the units, so 90 minutes gives 1 h ago.
        long diff = System.currentTimeMillis() - sessionTime;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sessionTime));
    }

    // 将发布时间格式化为显示文本（当天显示时分，昨天显示 yesterday）
    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(timestamp);

        // The year check runs first because DAY_OF_YEAR differences only make sense within one
        // year. A future time in this year gives a negative difference and lands in the MM-dd
        // branch.
        if (now.get(Calendar.YEAR) != msgTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - msgTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgTime.getTime());
        }
    }

    // 计算礼物总价值
    protected long calculateGiftTotal(int unitPrice, int quantity) {
        // Widening to long before multiplying avoids int overflow. A negative price counts as 0
        // and a quantity below 1 counts as 1, so (520, 0) gives 520 and (-5, 3) gives 0.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    // 获取消息类型对应的预览文本
    protected String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    // 验证 VIP 是否已过期
    protected boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as never set and therefore as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    /**
     * 拼接身高体重文本
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm");
        }
        if (weight > 0) {
            // The separator is added only after a height, so (170, 60) gives 170cm | 60kg, (0, 60)
            // gives 60kg and (0, 0) gives an empty string.
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight);
            sb.append("kg");
        }
        return sb.toString();
    }

    // 判断是否需要显示时间分割线
    public boolean shouldShowTimeDivider(long preTime, long curTime) {
        // A non-positive previous time means there is no earlier message, so a divider is shown.
        // The absolute gap ignores argument order, and a gap of exactly 10 minutes does not
        // qualify.
        if (preTime <= 0) return true;
        return Math.abs(curTime - preTime) > 10 * 60 * 1000L;
    }

    // Appends image thumbnail width parameter to URL
    private String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        // An existing query gets &, so a.jpg?v=1 at width 200 becomes
        // a.jpg?v=1&x-oss-process=image/resize,w_200.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    public static String getLastMessageDigest(String rawContent) {
        if (rawContent == null) return "";
        // Newlines are flattened before trimming, and the result keeps at most 31 characters plus
        // an ellipsis.
        String display = rawContent.replace("\n", " ").trim();
        return display.length() > 31 ? display.substring(0, 31) + "..." : display;
    }

    // 将会员等级格式化为角标文字
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month<1||month>12) return "";
        String[] signs={"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] days={20,19,21,20,21,22,23,23,23,24,23,22};
        // Each days entry is the first day of the next sign in that month. Month 1 day 10 gives
        // index 0, Capricorn, and month 1 day 25 gives Aquarius. Month 12 day 25 gives index 12,
        // which wraps to Capricorn.
        int idx=(day<days[month-1])?month-1:month;
        return signs[idx%12];
    }

    // 根据资料完整度计算完成百分比
    private int getInfoCompleteness(String nickname, String avatarUrl, String tags, int photoCount) {
        int score = 0;
        // Points total at most 100: 30 for a nickname, 20 for tags, 20 for an avatar and 5 per
        // photo for up to six photos. All fields with 3 photos gives 85.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (tags != null && !tags.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 判断招呼冷却是否已结束
    private boolean canSendGreeting(long lastGreetTime, int sentCount) {
        long interval = 30 * 1000L;
        // The count limit is checked before the timer, so five or more greetings block sending
        // however long ago the last one was.
        if (sentCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= interval;
    }

    /**
     * 计算年龄
     */
    protected int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // Birthdays are compared by month and day in the default time zone. Non-positive timestamps
        // give 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A future birth time gives a negative difference, which is clamped to 0 here.
        return Math.max(age, 0);
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // The first 3 and last 4 characters stay, so 12345678901 becomes 123****8901. Null and
        // strings under 7 characters return unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // Validates moment content before submission
    public boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = (content == null) ? "" : content.trim();
        // Blank text passes only with at least one image. Other text must trim to 200 characters
        // or fewer.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 200;
    }

    /**
     * 返回性别
     */
    public String getGenderText(String gender){
        if("M".equalsIgnoreCase(gender))return "Male";
        if("F".equalsIgnoreCase(gender))return "Female";
        return "Unknown";
    }

    // 将 VIP 过期时间格式化为页面文案
    protected String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(memberExpireTime));
    }

    // 判断已加载数量是否未达到总数
    private boolean canLoadMore(int loadedCount, int total) {
        // A non-positive total gives false even when nothing is loaded yet. hasMoreData below
        // applies the same rule as a static method.
        return total > 0 && loadedCount < total;
    }

    // 判断当前已加载数量是否未达到总数
    public static boolean hasMoreData(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }
}
