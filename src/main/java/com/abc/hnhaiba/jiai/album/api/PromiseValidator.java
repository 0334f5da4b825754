/*
 * Validation and formatting helpers for counts, links, tags, prices, experience bars, post
 * content, activity labels and short limits. The class keeps no fields and its methods never call
 * each other, so each works alone. The time checks read System.currentTimeMillis() per call, and
 * decimal strings use Locale.US.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.util.Locale;

public class PromiseValidator {

    protected String getPraiseText(int likes) {
        // Zero or fewer likes show nothing. 1500 gives "1.5k" and 12345 gives "1.2w".
        if (likes <= 0) {
            return "";
        } else if (likes < 1000) {
            return String.valueOf(likes);
        } else if (likes < 10000) {
            float k = likes / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        } else {
            float w = likes / 10000f;
            return String.format(Locale.US, "%.1fw", w);
        }
    }

    public String appendInviteCode(String link, String inviteCode) {
        if (link == null || link.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }
        // "&" is used when the link already has a query. The code is appended as given.
        String splitSymbol = link.contains("?") ? "&" : "?";
        return link + splitSymbol + "inviteCode=" + inviteCode;
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> topics = new java.util.ArrayList<>();
        // Tags are the ASCII word characters after each '#', without the '#'. They keep their
        // order, duplicates included.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            topics.add(m.group(1));
        }
        return topics.toArray(new String[0]);
    }

    private static String ellipsizeNickname(String raw, int maxLen) {
        if (raw == null) {
            return "";
        }
        // A maxLen of 0 or less turns truncation off. A cut adds "...".
        if (maxLen > 0 && raw.length() > maxLen) {
            return raw.substring(0, maxLen) + "...";
        }
        return raw;
    }

    public static int calculateDiscountPrice(int originPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0..100 and the division truncates: price 999 at rate 85 gives
        // 84915 / 100 = 849. The multiplication is done in int.
        return originPrice * rate / 100;
    }

    public static long calculateGiftTotal(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1, so price 50 with count 0
        // gives 50. The product is taken in long.
        int price = Math.max(giftPrice, 0);
        int count = Math.max(giftCount, 1);
        return (long) price * (long) count;
    }

    private int computeLikeCountAfterToggle(int originalCount, boolean isLiked) {
        if (isLiked) {
            return originalCount + 1;
        }
        return Math.max(0, originalCount - 1);
    }

    public int calculateExpPercent(long current, long levelMin, long levelMax) {
        if (levelMax <= levelMin) {
            return 100;
        }
        long total = levelMax - levelMin;
        long progress = current - levelMin;
        // Progress below levelMin is negative and clamps to 0. For example, 150 in the range
        // 100..300 gives 25.
        long percent = progress * 100 / total;
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static boolean isMomentContentValid(String content, int photoCount) {
        // Null or blank text is accepted only when at least one photo is attached. Otherwise the
        // trimmed text must be 300 characters or fewer.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return photoCount > 0;
        }
        return text.length() <= 300;
    }

    public String formatLastActiveTime(long activeTime) {
        long diff = System.currentTimeMillis() - activeTime;
        long minutes = diff / (60 * 1000);

        // Here "Online" covers up to 10 minutes. 599999 ms truncates to 9 minutes and still reads
        // "Online".
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 1 * 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        } else if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10000) {
            float k = visitorCount / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        } else {
            float w = visitorCount / 10000f;
            return String.format(Locale.US, "%.1fw", w);
        }
    }

    public String resolveZodiacSign(int birthMonth, int birthDay) {
        if (birthMonth < 1 || birthMonth > 12) {
            return "";
        }
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] demarcationDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = birthMonth - 1;
        // Month 3, day 21 reaches its boundary of 21 and gives "Aries", while day 20 stays
        // "Pisces".
        if (birthDay >= demarcationDay[idx]) {
            // A day on or after the boundary takes the next sign. December's index 12 wraps to 0.
            idx = birthMonth;
        }
        return constellations[idx % 12];
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimName = nickname.trim();
        // The trimmed name must be 2 to 20 characters, each an ASCII letter, digit or underscore.
        return trimName.length() >= 2 && trimName.length() <= 20 && trimName.matches("[A-Za-z0-9_]+");
    }

    private boolean checkSmsCode(String code) {
        // The code needs exactly 4 characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    public static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Sending is refused at 5 greetings a day. Otherwise 10 seconds must have passed since the
        // last one.
        if (todayCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 10 * 1000L;
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The recall window is 120 seconds, inclusive. A sendTime of zero or less is refused.
        return now - sendTime <= 120 * 1000L;
    }

    private static boolean needShowVipDialog(long memberExpireTime) {
        long diff = memberExpireTime - System.currentTimeMillis();
        // True only when expiry is in the future and no more than 3 days away.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    private boolean hasMoreData(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }

    public static boolean isBalanceEnough(long balance, int costPerUnit, int useCount) {
        // The product is taken in long, so a large unit cost × count cannot overflow int.
        return balance >= (long) costPerUnit * (long) useCount;
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        // Accepts durations from 1 to 60 seconds, inclusive.
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
