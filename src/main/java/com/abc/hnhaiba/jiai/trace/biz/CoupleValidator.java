/*
 * Checks user input and derives small display values: greeting limits, gift counts and
 * affordability, nickname and code formats, post content rules, thumbnail URLs, hashtags, counters
 * and grid columns. The class has no fields, and each method depends only on its arguments; the
 * time checks also read System.currentTimeMillis() or a Calendar in the default time zone. Null or
 * malformed input gives false, an empty result or a default value, and parse failures are caught.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleValidator {

    protected String buildBodyInfo(int height, int weight) {
        // The parts are joined with " | " here, and non-positive values are left out: (170, 60)
        // gives "170cm | 60kg".
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /** 验证：冷却 + 每日上限，返回是否允许打招呼。 */
    public static boolean canSendGreeting(long lastSendTimeMs, int greetCountToday) {
        // The daily cap is checked first, so after 10 greetings the cooldown is no longer looked
        // at; after that, at least 30 s must have passed, and a lastSendTimeMs of 0 always passes.
        if (greetCountToday >= 10) return false;
        long now = System.currentTimeMillis();
        return (now - lastSendTimeMs) >= 30 * 1000;
    }

    /** 解析礼物数量，为空或非数字时返回 1。 */
    private static int parseGiftCount(String userInput) {
        // Blank or non-numeric input gives 1, but a parsed value is not range-checked, so "0" or
        // "-3" are returned as they are.
        if (userInput == null || userInput.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(userInput.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 验证 URL：拼装缩略图规则，size<=0 时返回原图。 */
    public static String buildThumbnailUrl(String originalUrl, int size) {
        // Null, empty or size <= 0 returns the input unchanged, null included.
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) {
            return originalUrl;
        }
        // The parameter is joined with "&" if the URL already has a query and with "?" otherwise:
        // "a.jpg" with size 400 gives "a.jpg?imageView2/2/w/400".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "imageView2/2/w/" + size;
    }

    /** 验证昵称合法（2-12 字符，字母数字下划线）。 */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // Length is measured after trimming, so outer spaces don't count, while inner spaces fail
        // the whole-string pattern.
        if (value.length() < 2 || value.length() > 12) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    /** 验证动态内容：有文案或有附件，且不超过 200 字。 */
    private static boolean isMomentContentValid(String text, int mediaCount) {
        // Null and whitespace-only text count as no text, and then only attachments make the post
        // valid.
        String value = text == null ? "" : text.trim();
        if (value.isEmpty()) {
            return mediaCount > 0;
        }
        return value.length() <= 200;
    }

    /** 验证 4 位验证码。 */
    protected boolean isValidVerifyCode(String code) {
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 昵称超长时截断并加省略号。 */
    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /** 4 位数字合法性验证。 */
    private boolean checkSmsCode(String code) {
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

    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCountToday) {
        // This check allows 20 greetings a day but needs a 60 s gap, compared with 10 a day and 30
        // s in canSendGreeting.
        if (greetCountToday >= 20) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetTime;

        return elapsed >= 60 * 1000;
    }

    protected String formatMomentPublishTime(long timestamp) {
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        Calendar now = Calendar.getInstance();
        // The year check comes first because DAY_OF_YEAR only compares within one year; then the
        // same day shows the clock time, the previous day shows "yesterday", and anything else
        // shows month and day.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(postTime.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm",
                    Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd",
                    Locale.getDefault()).format(postTime.getTime());
        }
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag ends at the first character that is not a letter, digit or underscore: "#abc-def
        // #x" gives ["abc", "x"], and a lone "#" gives nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // isLiked is the state after the toggle: liking adds one, and unliking takes one away but
        // never goes below zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Only a "sys_" prefix or the exact id "10000" counts as a system conversation.
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    /** 根据图片数量返回宫格列数。 */
    public static int getImageGridSpan(int imageCount) {
        // 0 or 1 image gives one column; 2 and 4 give two, so 4 images form two rows of two; 3 and
        // 5 or more give three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /** 距离：>=1000m 用 km，否则用 m。 */
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        // For example, 1234.5 m gives "1.2km".
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    protected String formatCommentCount(int count) {
        // Non-positive counts show "0" here.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /** 礼物购买：余额是否充足。 */
    private boolean canAffordGift(long balanceCent, int priceCent, int count) {
        // The price is widened to long before multiplying, so price times count is computed in
        // long arithmetic.
        long total = (long) priceCent * count;
        return balanceCent >= total;
    }

    /** 分页：是否还可加载更多（上一页返回满页说明可能还有）。 */
    private boolean canLoadMore(int lastBatchSize, int pageSize) {
        // A page size of zero or less never allows more loading; a short last batch ends paging.
        return pageSize > 0 && lastBatchSize >= pageSize;
    }
}
