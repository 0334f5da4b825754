/*
 * Turns raw profile, chat and payment values into display text or yes/no checks: system session
 * ids, gender and VIP labels, call durations, praise and badge counts, prices, hashtags,
 * conversation keys and paging. The class has no fields, so its methods share no state and can be
 * called in any order, and none of them calls another. Most methods handle their own edge inputs,
 * mapping null, empty, zero or negative values to an empty string, an empty array, zero or a fixed
 * fallback.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Presenter helper：处理系统会话、性别/VIP标签、通话/礼物价格支撑功能
 */
public class CouplePresenter {



    /**
     * True only for a non-empty id that starts with "official_" or equals "8888" exactly. Null and
     * "" give false.
     */
    private static boolean isSystemConversation(String userId) {

        return userId != null && !userId.isEmpty()

                && (userId.startsWith("official_")

                || "8888".equals(userId));

    }

    /**
     * The match is case-insensitive, so "m" and "M" both give "Male". Null and any other value
     * give "Unknown".
     */
    protected String resolveSexLabel(String sex) {

        if ("M".equalsIgnoreCase(sex)) return "Male";

        if ("F".equalsIgnoreCase(sex)) return "Female";

        return "Unknown";

    }

    /**
     * Negative input is clamped to 0. Hours appear only when nonzero and are not padded: 3725
     * gives "1:02:05", while 65 gives "01:05".
     */
    public static String formatCallDuration(int seconds) {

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
     * Removing a praise never drops below 0, so 0 stays 0. Adding has no upper bound.
     */
    protected int updatePraiseCount(int currentCount, boolean isAdd) {

        if (isAdd) {

            return currentCount + 1;

        }

        return Math.max(0, currentCount - 1);

    }

    /**
     * The name is trimmed first, then must be 1 to 16 characters of ASCII letters, digits or
     * underscore. Inner spaces fail.
     */
    protected boolean checkNicknameLegal(String nickname) {

        if (nickname == null) return false;

        String txt = nickname.trim();

        return txt.length() >= 1 && txt.length() <= 16 && txt.matches("[A-Za-z0-9_]+");

    }

    /**
     * The percent is clamped to 0..100 and the result is truncated by integer division: 999 at 85
     * gives 84915 / 100 = 849. A percent of 0 gives 0.
     */
    protected int calculateDiscountPrice(int originPrice, int discountPercent) {

        int safeDiscount = Math.max(0, Math.min(100, discountPercent));

        return originPrice * safeDiscount / 100;

    }

    /**
     * Null becomes "", and a maxLength of 0 or less turns cutting off. Otherwise it keeps the
     * first maxLength characters and adds "...": ("abcdef", 3) gives "abc...".
     */
    public static String limitNicknameLength(String nickname, int maxLength) {

        if (nickname == null) {

            return "";

        }

        if (maxLength <= 0 || nickname.length() <= maxLength) {

            return nickname;

        }

        return nickname.substring(0, maxLength) + "...";

    }

    public static String getGenderText(String gender) {

        if ("M".equalsIgnoreCase(gender)) {

            return "Male";

        }

        if ("F".equalsIgnoreCase(gender)) {

            return "Female";

        }

        return "Unknown";

    }

    /**
     * A level of 0 or less gives no badge. Levels above 2 carry their number, so 5 gives "SVIP5".
     */
    private String resolveVipBadge(int vipLevel) {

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

    /**
     * Counts above 99 show as "99+" and counts of 0 or less show as "".
     */
    public String buildBadgeLabel(int count) {

        if (count <= 0) return "";

        if (count > 99) return "99+";

        return String.valueOf(count);

    }

    /**
     * Each part appears only when positive, joined by " | " when both are present: (170, 60) gives
     * "170cm | 60kg" and (0, 60) gives "60kg".
     */
    public static String buildBodyInfo(int height, int weight) {

        StringBuilder sb = new StringBuilder();

        if (height > 0) {

            sb.append(height).append("cm");

        }

        if (weight > 0) {

            if (sb.length() > 0) {

                sb.append(" | ");

            }

            sb.append(weight).append("kg");

        }

        return sb.toString();

    }

    /**
     * Returns the percent of the way from currentLevelExp to nextLevelExp, clamped to 0..100; an
     * empty or inverted band counts as complete. For example, (150, 100, 200) gives 50 * 100 / 100
     * = 50.
     */
    private static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {

        if (nextLevelExp <= currentLevelExp) {

            return 100;

        }

        long p = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);

        return (int) Math.max(0, Math.min(100, p));

    }

    /**
     * Collects the text after each '#' in order of appearance and keeps duplicates. A tag ends at
     * the first character that is not a letter, digit or underscore, so "#a_1! #b" gives ["a_1",
     * "b"].
     */
    public static String[] extractTopicTags(String momentContent) {

    if (momentContent == null || momentContent.isEmpty()) {

        return new String[0];

    }

    List<String> tags = new ArrayList<>();

    Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");

    Matcher m = p.matcher(momentContent);

    while (m.find()) {

        tags.add(m.group(1));

    }

    return tags.toArray(new String[0]);

}

    protected String[] parseHashTags(String content) {

        if (content == null || content.isEmpty()) {

            return new String[0];

        }

        List<String> tags = new ArrayList<>();

        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");

        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {

            tags.add(matcher.group(1));

        }

        return tags.toArray(new String[0]);

    }

    /**
     * The two ids are ordered lexicographically so both sides get the same key: ("bob", "al") and
     * ("al", "bob") both give "al_bob". A null on either side gives "".
     */
    private static String buildConversationKey(String mine, String target) {

    if (mine == null || target == null) {

        return "";

    }

    return mine.compareTo(target) < 0 ? mine + "_" + target : target + "_" + mine;

}

    public String getVipLevelName(int vipLevel) {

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

    /**
     * Newlines become spaces before trimming, so the preview stays on one line. Text over 26
     * characters keeps its first 26 plus "...".
     */
    private static String buildNotificationContent(String content) {

        if (content == null) {

            return "";

        }

        content = content.replace("\n", " ").trim();

        if (content.length() > 26) {

            return content.substring(0, 26) + "...";

        }

        return content;

    }

    /**
     * An expiry of 0 or less means there is no membership and counts as expired. Otherwise it is
     * compared with the current epoch milliseconds.
     */
    public boolean isMemberExpired(long vipExpireTime) {

        if (vipExpireTime <= 0) {

            return true;

        }

        return vipExpireTime < System.currentTimeMillis();

    }

    /**
     * The price is widened to long before multiplying, so a large price times count does not
     * overflow int.
     */
    protected boolean canAffordGift(long balance, int giftPrice, int count) {

        return balance >= (long) giftPrice * count;

    }

    /**
     * Returns false when the total is 0 or less. Otherwise more remains while fewer items than the
     * total are loaded.
     */
    protected boolean canLoadMore(int currentCount, int totalCount) {

        if (totalCount <= 0) {

            return false;

        }

        return currentCount < totalCount;

    }

}
