/*
 * Stateless helpers for ages, gift costs and balances, intimacy and level progress, code and
 * nickname checks, per-minute billing, thumbnail URLs, hashtag extraction and VIP time left. No
 * fields are kept and no method calls another. Results that involve time read the system clock at
 * the moment of the call.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryParser {

    private static int calculateAge(long birthTime) {
        if (birthTime <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTime);
        // This takes the year difference and takes one off while this year's birthday is still
        // ahead. Future birth times clamp to 0.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected long calculateGiftTotal(int giftPrice, int giftCount) {
        // A count below 1 is billed as 1 and a negative price as 0. The long cast keeps the
        // product from overflowing int.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public int getIntimacyLevel(int intimacyValue) {
        // The thresholds must stay ascending: the loop counts the points passed and stops at the
        // first one not reached. So 300 gives level 3, and anything under 10 gives 0.
        int[] levelPoints = {10, 79, 255, 520, 1314};
        int level = 0;
        for (int point : levelPoints) {
            if (intimacyValue >= point) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 进度百分比，限制在 0~100 之间
    public int getLevelProgress(long currentValue, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        return (int) Math.max(0L, Math.min(100L, (currentValue - levelStart) * 100L / (levelEnd - levelStart)));
    }

    public boolean isBalanceEnough(long tubiBalance, int giftPrice, int giftCount) {
        // The cast to long happens before multiplying, so the product cannot overflow int. Unlike
        // the gift total, price and count are not clamped here.
        return tubiBalance >= (long) giftPrice * giftCount;
    }

    public static boolean canAffordGift(long coinBalance, int coinCost, int quantity) {
        return coinBalance >= (long) coinCost * quantity;
    }

    public long getGiftCoinCost(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        // Each match yields the text after "#", so "#go #trip_2!" gives go and trip_2, in order
        // and with duplicates kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private boolean checkSmsCode(String smsCode) {
        // The code must be exactly four characters, each accepted by Character.isDigit.
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 按分钟向上取整计费
    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Adding 59 rounds up to whole minutes: 61 s bills 2 minutes, and 60 s bills 1.
        int settledMinutes = (durationSeconds + 59) / 60;
        return (long) settledMinutes * pricePerMinute;
    }

    public static String buildThumbnailUrl(String sourceUrl, int width) {
        if (sourceUrl == null || sourceUrl.isEmpty() || width <= 0) {
            // Null, empty or a non-positive width returns the input unchanged. Otherwise thumb is
            // added as a new query, or as an extra parameter after "&".
            return sourceUrl;
        }
        String separator = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + separator + "thumb=" + width;
    }

    public static boolean isMessageRecallable(long publishedAt) {
        if (publishedAt <= 0L) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - publishedAt;
        // The five-minute window is inclusive, and a future time also passes since elapsed is
        // negative.
        return elapsed <= 5 * 60 * 1000L;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Blank or non-numeric text falls back to 1, not 0.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 剩余天数，不足一天按一天计
    public static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        // Adding one day minus 1 ms rounds up: 1 ms left gives 1 day, exactly 24 h gives 1, and 24
        // h plus 1 ms gives 2.
        return (int) ((diff + (24 * 60 * 60 * 1000L) - 1L) / (24 * 60 * 60 * 1000L));
    }

    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction: 7 over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces, and the cut is at 17 characters after trimming.
        return clean.length() > 17 ? clean.substring(0, 17) + "..." : clean;
    }

    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // True only inside the final 24 hours, end inclusive; an expired time gives false.
        return left > 0L && left <= 24 * 60 * 60 * 1000L;
    }
}
