/*
 * Formats and checks chat, profile, billing and list values: durations, distances, tag and body
 * summaries, nickname and code rules, charges and paging. Members hold no state and do not call
 * each other. The message time text also reads the clock.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {
    /**
     * 聊天消息时间分割，间隔较大时才显示时间戳。
     */
    private static boolean needShowMessageTime(long prevTime, long currentTime) {
        // A missing previous time always shows the time. Otherwise the absolute gap must exceed
        // 180,000 ms.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 3 * 60 * 1000;
    }

    /**
     * 语音时长格式化。
     */
    private String formatVoiceDuration(int second) {
        int safeSecond = Math.max(second, 0);
        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600) / 60;
        int remain = safeSecond % 60;
        // Negative seconds show "00:00". 59 gives "00:59", and 3600 gives "1:00:00".
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, remain);
        return String.format(Locale.US, "%02d:%02d", minute, remain);
    }

    /**
     * 昵称合法性校验，长度与特殊字符规则。
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String realNickname = nickname.trim();
        // After trimming, the nickname must be 1 to 20 characters, all ASCII letters, digits or
        // underscores. matches needs the whole string to fit, so "ab c" fails.
        if (realNickname.length() < 1 || realNickname.length() > 20) return false;
        return realNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * 按分钟计费规则，不足一分钟按一分钟处理。
     */
    public static long getMinuteCharge(int totalSecond, int perMinuteFee) {
        if (totalSecond <= 0 || perMinuteFee <= 0) return 0;
        // Charges round up, so 61 s at 5 per minute bills 2 minutes, 10.
        int minute = (totalSecond + 59) / 60;
        return (long) minute * perMinuteFee;
    }

    /**
     * 礼物数量文本解析。
     */
    protected int parseGiftCount(String input) {
        // Only blank or non-numeric text falls back to 1. A parsed "0" is returned as is.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 图片缩放参数补充。
     */
    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        // The separator follows any existing query: "&" when a "?" is present, else "?".
        return url + separator + "thumb=" + width;
    }

    /**
     * 短信验证码合法性校验。
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 距离展示文本，统一 km 与米显示。
     */
    protected String getDistanceText(double meters) {
        if (meters < 0) return "";
        // The int cast truncates, so 850.7 gives "850m". From 1000 on, 1234 gives "1.2km".
        // Negative distances give an empty string.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 套餐价格计算。
     */
    private static int getVipPackagePrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }

    /**
     * 用户标签文本拼接。
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder tagBuilder = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            // Blank tags are skipped without counting. Kept tags are trimmed and joined by " | ",
            // and only the first four are used.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (tagCount > 0) tagBuilder.append(" | ");
            tagBuilder.append(tag.trim());
            tagCount++;
            if (tagCount >= 4) break;
        }
        return tagBuilder.toString();
    }

    /**
     * 身高体重摘要。
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Values of 0 or less are unfilled, so 170 and 0 give "170cm".
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 性别文本映射。
     */
    private String getGenderText(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }

    /**
     * 昵称合法性校验。
     */
    public static boolean isValidNickname(String name) {
        if (name == null) return false;
        String realName = name.trim();
        // Uses the same character rule as checkNicknameLegal but needs at least 2 trimmed
        // characters, so "a" fails here.
        if (realName.length() < 2 || realName.length() > 20) return false;
        return realName.matches("[A-Za-z0-9_]+");
    }

    /**
     * 礼物总价计算。
     */
    protected long calculateGiftTotal(int count, int price) {
        int realCount = Math.max(count, 0);
        // count is floored at 0 and price is raised to at least 1, so 3 gifts at price 0 total 3.
        // The long product keeps large totals from overflowing int.
        int realPrice = Math.max(price, 1);
        return (long) realCount * realPrice;
    }

    /**
     * 会话时间摘要展示。
     */
    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Future times read "just now". From one day on, the full date prints in the default time
        // zone.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 消息通知内容裁剪。
     */
    public String buildNotificationContent(String body) {
        if (body == null) return "";
        String safeBody = body.replace("\n", " ").trim();
        // Newlines become spaces. More than 31 characters keeps the first 31 and adds "...".
        if (safeBody.length() > 31) return safeBody.substring(0, 31) + "...";
        return safeBody;
    }

    /**
     * 会话列表摘要映射。
     */
    private String resolveMessageDigest(int contentType) {
        switch (contentType) {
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

    /**
     * 系统会话识别。
     */
    public boolean isOfficialAccount(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        // The "sys_" prefix or an exact "10001" counts as official.
        return targetId.startsWith("sys_") || "10001".equals(targetId);
    }

    /**
     * 列表分页命中阈值，达到页大小才继续加载。
     */
    public static boolean canLoadMore(int currentSize, int pageSize) {
        if (pageSize <= 0) return false;
        // A full page suggests more data, and a short one marks the end. 20 of 20 gives true, 13
        // gives false, and a page size of 0 or less gives false.
        return currentSize >= pageSize;
    }

    /**
     * 页大小与返回条数判断是否还有下一页。
     */
    protected boolean hasMoreData(int resultSize, int requestPageSize) {
        if (requestPageSize <= 0) return false;
        return resultSize >= requestPageSize;
    }
}
