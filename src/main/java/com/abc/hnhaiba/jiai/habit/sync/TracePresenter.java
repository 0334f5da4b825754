/*
 * Stateless helpers for chat, gifting and profile screens: VIP expiry and renew checks, integer
 * parsing with fallbacks, time dividers between messages, share links, topic tag extraction, ages,
 * gift totals and affordability, greeting limits and profile or level progress. No fields are
 * kept, so every method works from its arguments, with the expiry, recall and greeting checks also
 * reading the current clock. The parsers differ only in fallback: parseUserLevel and
 * parseGiftCount give 1, parseSafeInt gives 0.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {
    public boolean isVipExpired(long expireTime) {
        // Non-positive expiry counts as expired; otherwise expired once strictly before now.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    private int parseUserLevel(String levelString) {
        // Blank or unparsable input falls back to level 1.
        if (levelString == null || levelString.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelString.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean shouldShowTimeDivider(long preMessageTime, long currentMessageTime) {
        // With no previous message a divider always shows; afterwards only when the gap, in either
        // order, exceeds ten minutes, so exactly ten minutes shows none.
        if (preMessageTime <= 0) return true;
        long divideTime = 10 * 60 * 1000;
        return Math.abs(currentMessageTime - preMessageTime) > divideTime;
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Same & or ? choice as the other link builders, but the code goes in a from parameter.
        char sep = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + sep + "from=" + inviteCode;
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Five-minute recall window, inclusive.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    public static boolean checkRecordDuration(long duration) {
        long min = 1000;
        // Accepts 1 to 15 seconds inclusive.
        long max = 15 * 1000;
        return duration >= min && duration <= max;
    }

    protected int resolveClosenessLevel(int score) {
        // Counts thresholds reached: 100 meets 10 and 99 and gives 2.
        int[] levels = {10, 99, 229, 520, 1314};
        int level = 0;
        for (int item : levels) {
            if (score >= item) level++;
        }
        return level;
    }

    public int parseSafeInt(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Each # followed by letters, digits or underscores yields that word without the #: go
        // #fun and #a_1-b gives fun and a_1, since matching stops at the first other character.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public static boolean canLoadMore(int loadedCount, int total) {
        if (total <= 0) return false;
        return loadedCount < total;
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Uses the default locale and time zone; non-positive expiry gives empty text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Year difference in the default time zone, reduced by one below when this year's birthday
        // is still ahead.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public long calculateGiftTotal(int price, int count) {
        // Negative prices become 0 and counts below 1 become 1; the long cast keeps the product
        // out of int overflow.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        int dailyLimit = 5;
        long intervalTime = 10 * 1000;
        // The daily cap of 5 is checked first, so a sixth greeting fails whatever the time;
        // otherwise at least 10 seconds must have passed since the last one.
        if (todayGreetCount >= dailyLimit) return false;
        return System.currentTimeMillis() - lastGreetTime >= intervalTime;
    }

    private boolean canAffordGift(long balance, int giftPrice, int sendCount) {
        // The long cast keeps price times count from overflowing int.
        return balance >= (long) giftPrice * sendCount;
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // Seven-day window before expiry; an expired time returns false.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    private static int calculateProfileCompletion(String nickname, String avatarUrl, String signature, int tagCount) {
        int score = 0;
        // Weights are nickname 30, avatar 20, signature 20 and 5 per tag up to six; a nickname
        // counts when non-empty, while avatar and signature need non-whitespace text. A nickname,
        // avatar and two tags give 30 + 20 + 10 = 60.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static int getLevelProgress(long exp, long currentMinExp, long nextExp) {
        if (nextExp <= currentMinExp) return 100;
        // Same banding as calculateExpPercent: exp 250 between 200 and 400 gives 50 * 100 / 200 =
        // 25.
        long progress = (exp - currentMinExp) * 100 / (nextExp - currentMinExp);
        progress = Math.max(0, Math.min(100, progress));
        return (int) progress;
    }
}
