/*
 * Validates user input such as phone numbers, verify codes and post content, and builds display
 * text for tags, times, distances, durations and share links. There are no fields, and no method
 * calls another, so each stands alone. isVipExpired, formatMessageTime, getAgeFromBirthday and
 * getVipRemainDays read the clock, and the date formatters use the default locale and time zone.
 * Two code checks use different lengths: isValidVerifyCode wants six digits and checkSmsCode wants
 * four.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {

    /**
     * 构建标签展示文本。
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without counting, and up to five trimmed tags are
            // joined with " / ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 动作：判断VIP是否过期。
     */
    public boolean isVipExpired(long vipExpireTime) {
        // A non-positive time counts as expired; an expiry exactly equal to now is not yet
        // expired.
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 动作：格式化消息时间展示文本。
     */
    protected String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative diff and shows just now.
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Past a day, only the date is shown, with the year, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 解析性别文本。
     */
    private static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal handles null, so null or any unlisted value
        // yields Unknown.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 解析用户等级数值。
     */
    public static int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding whitespace is tolerated. Non-numeric or out-of-range text yields 0, the
            // same as empty input, while "-3" yields -3.
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 校验六位验证码。
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验四位短信验证码。
     */
    protected boolean checkSmsCode(String code) {
        // Requires exactly four characters, each passing Character.isDigit.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 动作：构建分享链接。
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Joins with & when the base already has a query string and otherwise starts one with ?,
        // so base?a=1 with code X gives base?a=1&inviteCode=X. The code is appended as given,
        // without encoding.
        String splitChar = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + splitChar + "inviteCode=" + inviteCode;
    }

    /**
     * 动作：计算礼物总价。
     */
    public static long calculateGiftTotal(int price, int count) {
        int safePrice = Math.max(price, 0);
        // Count is raised to at least 1 and price to at least 0, so count 0 with price 50 gives
        // 50. The long cast keeps the product from overflowing int.
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * 根据生日时间戳计算年龄。
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday, compared by month and day, has not yet come. A
        // birthday in the future yields 0.
        if (now.get(Calendar.MONTH) < birthdayCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthdayCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthdayCal.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * 动作：解析消息摘要文本。
     */
    private String resolveMessageDigest(int msgType) {
        // Types 1 to 5 map to bracketed labels; any other type gives an empty string.
        if (msgType == 1) {
            return "[Image]";
        }
        if (msgType == 2) {
            return "[Voice]";
        }
        if (msgType == 3) {
            return "[Video]";
        }
        if (msgType == 4) {
            return "[Gift]";
        }
        if (msgType == 5) {
            return "[Call]";
        }
        return "";
    }

    /**
     * 计算VIP剩余天数。
     */
    private static int getVipRemainDays(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        // Ceiling division by one day in milliseconds, so 1 ms left gives 1 day and exactly 48 h
        // gives 2.
        return (int) ((leftTime + (24L * 60L * 60L * 1000L) - 1) / (24L * 60L * 60L * 1000L));
    }

    /**
     * 动作：格式化语音时长展示文本。
     */
    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 动作：校验广场发布内容是否合法。
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        // Null becomes empty. Content that is blank after trimming is valid only with at least one
        // image; otherwise a trimmed length of up to 300 is valid whatever the image count.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    /**
     * 动作：格式化距离展示文本。
     */
    public static String formatDistance(double meter) {
        if (meter < 0) {
            return "";
        }
        if (meter < 1000) {
            // The int cast truncates, so 999.9 m shows 999m. From 1000 up, one decimal of km is
            // shown, so 1500 shows 1.5km.
            return ((int) meter) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meter / 1000d);
    }

    /**
     * 解析手机号是否为中国大陆手机号。
     */
    public boolean isValidPhone(String phone) {
        // String.matches needs the whole string to match: 11 digits, a leading 1 and then 3 to 9,
        // with no spaces or country prefix.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 动作：格式化VIP到期时间。
     */
    public static String formatVipExpireDate(long expire_time) {
        if (expire_time <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expire_time));
    }

    /**
     * 动作：把邀请码拼接到分享链接。
     */
    public String appendInviteCode(String shareLink, String inviteCode) {
        if (shareLink == null || shareLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        String split = shareLink.contains("?") ? "&" : "?";
        // Same rule as buildShareLink: use & if a ? is already present, otherwise ?.
        return shareLink + split + "inviteCode=" + inviteCode;
    }

    /**
     * 计算宫格列数。
     */
    public int calculateGridColumns(int imageCount) {
        // 0 or 1 image uses one column, 2 or 4 use two, and 3 or 5 and more use three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 动作：根据数据量判断是否还有更多数据。
     */
    protected boolean hasMoreData(int currentCount, int total) {
        // A total of 0 or less always reports no more data.
        return total > 0 && currentCount < total;
    }
}
