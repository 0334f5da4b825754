/*
 * Formats and checks values for chat and profile screens: recall windows, tag lists, thumbnail and
 * invite URLs, ages, remaining VIP days and compact counts. The methods share no state and never
 * call one another, so any call order works. Current time comes from System.currentTimeMillis or
 * Calendar.getInstance on each call, and dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {

    /**
     * 是否允许撤回消息
     */
    protected boolean canRecallMessage(long sendTime) {
        // A non-positive send time cannot be recalled; otherwise recall is allowed up to and
        // including 120,000 ms after sending, and future send times pass because the difference is
        // negative.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * 用户标签展示文本
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            // Blank entries are skipped without counting, and the loop stops after the fourth kept
            // tag.
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 拼接缩略图规则
     */
    public String buildThumbnailUrl(String originUrl, int widthPx) {
        // Null, empty or a non-positive width returns the input unchanged, possibly null;
        // otherwise a resize parameter with the width is appended, joined by "&" if the URL
        // already has "?".
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) {
            return originUrl;
        }
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + widthPx;
    }

    /**
     * 月均消费计算
     */
    private static String getAveragePerMonth(int totalSpend, int months) {
        // A non-positive month count returns "0"; 1000 over 3 gives "333.3".
        if (months <= 0) return "0";
        float result = (float) totalSpend / months;
        return String.format(Locale.US, "%.1f", result);
    }

    /**
     * 聊天消息是否需要展示时间
     */
    private static boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        // A divider needs strictly more than 3 minutes between messages, in either order; no
        // previous time always shows one.
        return Math.abs(currentMsgTime - lastMsgTime) > 3 * 60 * 1000L;
    }

    /**
     * 校验手机号
     */
    public static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // matches() needs the full 11 digits: 1, then 3 to 9, then nine more.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 分享链接拼接逻辑
     */
    private static String appendInviteCode(String baseUri, String inviteCode) {
        if (baseUri == null || baseUri.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUri;
        // A base without "?" gets "?code=", one with "?" gets "&code=".
        return baseUri + (baseUri.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * 最近消息文本(截断处理)
     */
    private String getLastMessageDigest(String rawText) {
        if (rawText == null) return "";
        String text = rawText.replace("\n", " ").trim();
        // Newlines are flattened before trimming; text over 31 characters keeps 31 plus "...".
        if (text.length() > 31) {
            return text.substring(0, 31)  + "...";
        }
        return text;
    }

    /**
     * 动态内容校验(无文字时需有图片，文字不超过 200 字)
     */
    public static boolean checkPostContent(String content, int imageCount) {
        // Null counts as empty; empty text is valid only with at least one image, while non-empty
        // text needs no image but at most 200 characters after trimming.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * 计算年龄(基于出生时间戳)
     */
    protected int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;

        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Age drops by one while today's month and day are before the birth month and day; never below
        // 0.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 分页下一页的位置
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offset or size counts as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 会员剩余天数(剩余不足一天按一天计)
     */
    private int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long remainMillis = expireTime - now;
        // Expiry now or earlier gives 0 days.
        if (remainMillis <= 0) return 0;

        long oneDayMillis = 24 * 60 * 60 * 1000L;
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left counts as 1 day and 25
        // hours as 2.
        return (int) ((remainMillis + oneDayMillis - 1) / oneDayMillis);
    }

    /**
     * 粉丝数量格式化(如 1.2k / 3.4w)
     */
    private static String formatFansCount(int count) {
        // Non-positive counts show "0"; 9999 rounds to "10.0k", and from 10,000 on the "w" suffix
        // divides by 10,000.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 距离文本格式化
     */
    private static String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Metres below 1000 are truncated; 1500 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 安全解析整数文本
     */
    public int parseSafeInt(String raw) {
        // Null, blank or non-numeric text returns 1.
        if (raw == null || raw.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignore) {
            return 1;
        }
    }

    /**
     * 根据生日计算年龄
     */
    private int getAgeFromBirthday(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        // The year difference drops by one before the birthday this year, and future birth times
        // clamp to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age = age - 1;
        }
        return Math.max(age, 0);
    }

    /**
     * 消息类型文本
     */
    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Codes outside 1 to 5 get no label.
            default: return "";
        }
    }

    /**
     * VIP 到期时间文本
     */
    private static String getMemberExpireText(long expireTimestamp) {
        // A non-positive timestamp gives ""; otherwise the date uses dashes.
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 财富金额格式化(如 1.2k / 3.4m)
     */
    private static String formatWealthValue(long coins) {
        // Negative values show "0"; 999,999 is below a million and rounds to "1000.0k", while a
        // million and up uses "m".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1000000) {
            return String.format(Locale.US, "%.1fk", coins / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", coins / 1000000.0);
    }

    /**
     * 礼物送出可用余额校验
     */
    protected boolean canAffordGift(long userBalance, int giftPrice, int sendCount) {
        // The long cast before multiplying avoids int overflow; equal balance and cost count as
        // affordable.
        long cost = (long) giftPrice * sendCount;
        return userBalance >= cost;
    }

}
