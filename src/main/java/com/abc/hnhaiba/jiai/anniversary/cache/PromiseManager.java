/*
 * Stateless helpers for paging, VIP display, input checks, hashtag extraction, price text and call
 * cost, with no fields and no required call order. Each result depends only on the arguments,
 * except that the online-status, VIP-day and renew-tip methods also read System.currentTimeMillis
 * and the age method reads the default Calendar. The public formatPriceText delegates to the
 * private formatCentToYuan.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 会员、分页、内容校验等通用计算工具类
 */
public class PromiseManager {

    /**
     * Both inputs are clamped to zero before adding, e.g. start -5 and step 20 give offset 20.
     */
    private int getNextPageOffset(int start, int step) {
        // 防止负数导致分页异常
        int base = Math.max(start, 0);
        int delta = Math.max(step, 0);
        return base + delta;
    }

    /**
     * Zero or negative gives an empty label; 1 is "VIP", 2 is "SVIP", and 3 or more append the
     * number, e.g. 3 gives "SVIP3".
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public int getVipRemainDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // An expired or exactly-now expiry gives 0; otherwise this is a ceiling division by one
        // day, so 1 ms left gives 1 and one day plus 1 ms gives 2.
        if (diff <= 0) return 0;
        // 不足一天按一天计算
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    public boolean checkSmsCode(String code) {
        // The length check runs first, so the loop only sees six characters; Character.isDigit
        // also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;

        // 逐字符校验是否为数字
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Blank text passes only when images are attached; once text is present, the image count is
     * ignored and the trimmed text may be at most 300 chars.
     */
    public boolean isMomentContentValid(String text, int imgCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }

        return trimmed.length() <= 300;
    }

    public String trimMessagePreview(String text) {
        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        // Newlines become spaces before trimming, and text longer than 17 chars is cut to 17 plus
        // "...".
        return clean.length() > 17 ? clean.substring(0, 17) + "..." : clean;
    }

    private String formatCommentCount(int commentCount) {
        // Zero or negative shows "0"; 1234 gives "1.2k", 12345 gives "1.2w", and 9999 rounds to
        // "10.0k".
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;

        String trim = nickname.trim();
        // Length is checked on the trimmed value, so surrounding spaces are allowed but inner
        // spaces fail the pattern.
        if (trim.length() < 2 || trim.length() > 12) return false;

        // 只允许字母、数字、下划线
        String regex = "[A-Za-z0-9_]+";
        return trim.matches(regex);
    }

    public boolean checkPostContent(String content, int topicCount) {
        String finalContent = content == null ? "" : content.trim();

        // Blank text is accepted only when at least one topic is attached.
        if (finalContent.isEmpty()) {
            return topicCount > 0;
        }

        return finalContent.length() <= 300;
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Each '#' followed by letters, digits or underscores yields one tag without the '#';
        // "#a#b" gives "a" and "b", duplicates are kept in order, and a tag ends at the first
        // other character.
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean canLoadMore(int currentCount, int total) {
        return total > 0 && currentCount < total;
    }

    /**
     * The discount is clamped to 0..100 and integer division truncates, e.g. 999 at 85 gives 849.
     */
    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        if (discountPercent < 0) discountPercent = 0;
        if (discountPercent > 100) discountPercent = 100;
        return originalPrice * discountPercent / 100;
    }

    public String getOnlineStatusText(long lastActive) {
        long now = System.currentTimeMillis();
        long diffMin = (now - lastActive) / (60 * 1000);
        // A timestamp in the future gives a negative difference, which also counts as "Online".
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        long diffHour = diffMin / 60;
        if (diffHour < 24) return "Active " + diffHour + " h ago";
        return "Offline";
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 生日未到算上一年
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date later this year or in the future could make the age negative, so it is
        // floored at 0.
        return Math.max(age, 0);
    }

    /**
     * 给图片URL拼接缩略图参数 thumb
     * 已有?时追加&，无?时追加?；URL为空或尺寸不合法时返回原URL
     */
    private String appendImageResizeParam(String avatarUrl,int size) {
        // A null or empty URL is returned as given, and so is a valid URL with a size of 0 or
        // less.
        if (avatarUrl == null || avatarUrl.isEmpty() || size <= 0) return avatarUrl;
        String splitCharacter=avatarUrl.contains("?")?"&":"?";
        return avatarUrl + splitCharacter + "thumb=" + size;
    }

    protected String getUnreadBadgeText(int count) {
        if (count <=0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    private static String formatCentToYuan(long cent) {
        // 分转元：保留2位小数，去掉无用的.00
        String s = String.format(Locale.US, "%.2f", cent / 100.0);
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s;
    }

    // 分转元的价格展示文本
    public static String formatPriceText(long cent) {
        return formatCentToYuan(cent);
    }

    public static boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only inside the last 24 hours before expiry; an expiry already passed gives false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000; // 距离到期不超过24小时
    }

    private static long calculateCallCost(int callSeconds, int pricePerMinute) {
        if(callSeconds > 0 && pricePerMinute > 0) {
            // Adding 59 before dividing rounds up, so 61 s bills 2 minutes; the cast to long
            // happens before the multiply.
            return (long) (( callSeconds + 60  - 1 ) / 60) * pricePerMinute;
        }
        return 0;
    }
    
}
