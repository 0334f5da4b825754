/*
 * Turns raw values from chat, profile and membership data into display text and yes/no checks:
 * prices in cents, relative times, counts, tags, links and VIP labels. The class has no fields,
 * and none of its methods calls another, so each one depends only on its arguments. Several also
 * read the clock through System.currentTimeMillis, and the date formats use the default locale and
 * time zone, so their output depends on when and where they run.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceManager {

    protected String formatCentToYuan(long cent) {
        // Locale.US keeps the decimal mark a dot. 1234 becomes "12.34", and 1200 becomes "12.00"
        // before the next line trims it to "12".
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        if (price.endsWith(".00")) price = price.substring(0, price.length() - 3);
        return price;
    }

    private static String formatMessageTime(long timeMillis) {
        // A future timestamp gives a negative difference and reads "just now". Minutes and hours
        // are truncated, so 119 seconds shows "1 min ago", and anything older than a day falls
        // through to the full date.
        long diffMs = System.currentTimeMillis() - timeMillis;
        if (diffMs < 60 * 1000) return "just now";
        if (diffMs < 60 * 60 * 1000) return diffMs / (60 * 1000) + " min ago";
        if (diffMs < 24 * 60 * 60 * 1000) return diffMs / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    public int getNextPageOffset(int pageIndex, int pageSize) {
        // Negative arguments count as 0: (3, 20) gives 60.
        return Math.max(pageIndex, 0) * Math.max(pageSize, 0);
    }

    private static boolean isMomentContentValid(String content, int imageSize) {
        String text = content != null ? content.trim() : "";
        // Text-only posts need content; image posts may have none.
        if (text.isEmpty()) return imageSize > 0;
        return text.length() <= 300;
    }

    public static boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) return false;
        long diffMs = System.currentTimeMillis() - createTime;
        // Recall is allowed up to five minutes inclusive. A non-positive time is treated as unset
        // and refused, while a future time passes.
        return diffMs <= 5 * 60 * 1000;
    }

    protected int getVipPackagePrice(int price, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0..100 and integer division truncates, so price 199 at rate 85
        // gives 16915 / 100 = 169.
        return price * safeDiscount / 100;
    }

    public int parseSafeInt(String value) {
        // Missing, blank or non-numeric text falls back to 1 rather than 0. " 7 " parses to 7
        // after trimming.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String formatLastActiveTime(long lastOnlineTime) {
        // Elapsed time is counted in whole, truncated minutes, and a future time gives a negative
        // count that shows "Online". From a day on, the text no longer says how long.
        long diff = (System.currentTimeMillis() - lastOnlineTime) / (1000 * 60);
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // One decimal is rounded, so 1500 gives "1.5k" and 9999 gives "10.0k". From 10000 up the
        // count is divided by 10000 with a "w" suffix, as 12345 gives "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less means no limit. Otherwise a longer name is cut to maxLen
        // characters plus "...".
        return maxLen > 0 && nickname.length() > maxLen
                ? nickname.substring(0, maxLen) + "..."
                : nickname;
    }

    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // With no earlier message a divider is always shown. After that, only a gap of more than
        // three minutes, in either direction, adds one.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    private static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator goes in only when a height was written: (170, 0) gives "170cm", (0,
            // 60) gives "60kg", and both give "170cm, 60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int maxTags = 5;
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without counting, kept tags are trimmed, and the
            // loop stops after five kept tags.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                if (count >= maxTags) break;
            }
        }
        return sb.toString();
    }

    private boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        // Uses "&" when the URL already has a query and "?" otherwise, so "a.jpg" with 200 gives
        // "a.jpg?imageView2/2/w/200". A null or empty URL, or a size of 0 or less, returns the URL
        // unchanged.
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + size;
    }

    private static String buildShareLink(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        // Without an invite code the base link is returned as is; with one, the code is added as a
        // "from" query parameter.
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "from=" + inviteCode;
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        String regex = "#([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        // Each match keeps the text after "#" up to the first character that isn't an ASCII
        // letter, digit or underscore, in order and with duplicates kept. "go #trip_1 #go!" gives
        // ["trip_1", "go"].
        while (matcher.find()) {
            String tag = matcher.group(1);
            tagList.add(tag);
        }
        String[] result = new String[tagList.size()];
        return tagList.toArray(result);
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }
}
