/*
 * Stateless helpers for chat and profile screens. They cover badge and count text, tag joining,
 * price and coin math, zodiac lookup, relative time, topic-tag extraction and level parsing. Each
 * method depends only on its arguments, except the recall and time-label methods, which read the
 * system clock.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 会话与聊天式页面辅助工具。
 *
 * <p>封装聊天、通话、礼物与会员提示的常用计算与文案格式化工作。</p>
 */
public class TraceController {
    public static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Up to 4 non-blank trimmed tags are joined with " / ".
     */
    public static String buildUserTagText(String[] rawTags) {
        if (rawTags == null || rawTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String item : rawTags) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (index > 0) {
                builder.append(" / ");
            }
            builder.append(item.trim());
            index++;
            if (index >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****"
                + mobile.substring(mobile.length() - 4);
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * A negative count counts as 0, and a price below 1 is raised to 1. So 3 gifts priced 0 cost
     * 3.
     */
    protected long getGiftCoinCost(int giftCount, int priceCoin) {
        return (long) Math.max(giftCount, 0) * Math.max(priceCoin, 1);
    }

    public static int getNextPageOffset(int curOffset, int prePageSize) {
        return Math.max(curOffset, 0) + Math.max(prePageSize, 0);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // 每月中星座切换的日期
        int[] dayCut = {20, 19, 21, 20, 21, 22,
                23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // The cut-day table works as in PromiseReporter's zodiac lookup: day 25 of month 12 wraps
        // to index 0, "Capricorn".
        int signIdx = day < dayCut[idx] ? idx : month;
        return signs[signIdx % 12];
    }

    public int calculateDiscountPrice(int price, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        return price * discount / 100;
    }

    /**
     * The recall window here is 5 minutes, inclusive.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - sendTime <= 5 * 60 * 1000L;
    }

    /**
     * The code must be exactly four chars, each passing Character.isDigit. That test also accepts
     * non-ASCII Unicode digits.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Zero or negative counts show "0", while formatCommentCount shows an empty string for them.
     */
    private static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000F);
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    protected String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000F);
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    protected int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) return 100;
        long current = currentExp - levelStartExp;
        long total = nextLevelExp - levelStartExp;
        // For example, a level range of 200 with 50 earned gives 25. An empty range returns 100
        // before dividing.
        long percent = current * 100 / total;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * The label is picked by elapsed milliseconds. For example, 150000 ms gives "2 min ago". A
     * future time has a negative diff and shows "just now". A day or more shows the date in the
     * default zone.
     */
    private String getChatTimeLabel(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    private static String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * Each run of ASCII letters, digits or underscores after "#" is collected in order, duplicates
     * included. So "hi #fun #a_b!" gives ["fun", "a_b"]. The pattern is compiled on every call.
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int calculateProfileCompletion(String nickname, String signature,
                                               String avatar, int photoCount) {
        int pct = 0;
        if (nickname != null && !nickname.isEmpty()) {
            pct += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            pct += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            pct += 20;
        }
        pct += Math.min(photoCount, 6) * 5;
        return Math.min(pct, 100);
    }

    /**
     * Null, blank and unparsable input default to level 1 here, not 0.
     */
    protected int parseUserLevel(String levelVal) {
        if (levelVal == null || levelVal.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelVal.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String val = String.format(Locale.US, "%.2f", yuan);
        return val.endsWith(".00") ? val.substring(0, val.length() - 3) : val;
    }

    /**
     * Multiplying in long keeps a large price times count from overflowing int.
     */
    public static boolean canAffordGift(long balance, int giftPrice, int count) {
        return balance >= (long) giftPrice * count;
    }

}
