/*
 * Stateless display and validation helpers for chat and profile screens: gift totals, badge and
 * VIP labels, nickname and post-content checks, masked phone numbers, prices from cents, body
 * stats, distances and discounts. Each method works only on its arguments, apart from the two
 * clock-based checks that read System.currentTimeMillis, so no call order matters. Out-of-range
 * input is mostly clamped or mapped to an empty string instead of throwing.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.util.Locale;

public class MemoryPresenter {
    /**
     * 计算礼物总价
     */
    private long calculateGiftTotal(int giftPrice, int count) {
        // The long cast happens before multiplying, so large totals don't wrap in int. A negative
        // price counts as 0 and a count below 1 counts as 1, so price 50 with count 0 gives 50.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /**
     * Null, blank or unparsable text gives level 1.
     */
    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String formatUnreadCount(int unreadCount) {
        // Caps the badge at "99+"; zero or negative shows nothing.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private String formatVoiceDuration(int duration) {
        int total = Math.max(duration, 0);
        int hour = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        // 截取昵称长度

        if (nickname == null) {
            return "";
        }
        // A maxLength ≤ 0 turns truncation off; otherwise the first maxLength chars are kept and
        // "..." added, so "abcdef" with 3 gives "abc...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public boolean canSendGreeting(long lastSendAt, int countToday) {
        // 判断是否能发送 问候语 说明：最大发送不超过5次间隔不少于1分钟
        if (countToday >= 5) {
            return false;
        }
        // Both limits must hold: fewer than 5 sends today and at least 60 s since the last one.
        return System.currentTimeMillis() - lastSendAt >= 60 * 1000L;
    }

    private static String getUnreadBadgeText(int unreadCount) {
        // 消息在999上限 用999+ 表示

        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 1 gives "VIP", 2 gives "SVIP", higher levels append the number (3 gives "SVIP3"), and
     * non-positive levels give an empty label.
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    public static boolean isSystemConversation(String userId) {
        // 判断会话id 是不是系统会话
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches either the "official_" prefix or this exact id.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    private static String formatDisplayPhone(String phoneNum) {
        // 手机号中间打码展示

        if (phoneNum == null || phoneNum.length() < 7) {
            return phoneNum;
        }
        // Keeps the first 3 and last 4 chars, so "12345678901" gives "123****8901". A 7-char input
        // keeps every char and only inserts the stars; null or shorter input is returned as is.
        return phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4);
    }

    private String formatCentToYuan(long priceInCent) {
        // 分转成元

        String price = String.format(Locale.US, "%.2f", priceInCent / 100.0);
        // 12345 gives "123.45" and 500 gives "5.00", trimmed to "5"; 1050 keeps "10.50", because
        // only a full ".00" is removed.
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    public static boolean checkPostContent(String content, int imgCount) {
        // 判断朋友圈是否存在 着内容

        String text = content == null ? "" : content.trim();
        // 发布内容 为空时需有图片 不超过300
        if (text.isEmpty()) {
            // Empty or whitespace-only text is allowed only with at least one image; non-empty
            // text must be 300 chars or fewer after trimming, whatever the image count.
            return imgCount > 0;
        }
        return text.length() <= 300;
    }

    private static String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        String sep = baseUrl.contains("?") ? "&" : "?";
        // Adds the code as a "from" parameter, joined with & if the URL already has a query.
        return baseUrl + sep + "from=" + code;
    }

    protected boolean isValidNickname(String nickname) {
        // 校验昵称 长度和字符

        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // After trimming, the name needs 2 to 12 chars, all ASCII letters, digits or underscores.
        return    text.length() >= 2 && text.length() <= 12
                && text.matches("[A-Za-z0-9_]+");
    }

    public static String getAveragePerMonth(int total, int month) {
        // 月均
        if (month <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) month);
    }

    private String buildBodyInfo(int heightCm, int weightKg) {
        // 用户信息 身体

        StringBuilder body = new StringBuilder();
        // 170 and 60 give "170cm / 60kg"; a non-positive value is left out, so 0 and 60 give
        // "60kg", and both ≤ 0 give "".
        if (heightCm > 0) {
            body.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (body.length() > 0) {
                body.append(" / ");
            }
            body.append(weightKg).append("kg");
        }
        return body.toString();
    }

    protected String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The cast truncates to whole metres (850.7 gives "850m"); 1000 and up is shown in km
            // to one decimal (1234 gives "1.2km").
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    protected boolean needShowVipDialog(long vipEndTime) {
        // 返回当前时间是否需要提示续费
        long diff = vipEndTime - System.currentTimeMillis();
        // True only in the last 3 days before expiry.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    private int calculateDiscountPrice(int original, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0–100 and integer division rounds down, so 199 at 85 gives 169.
        return original * rate / 100;
    }
}
