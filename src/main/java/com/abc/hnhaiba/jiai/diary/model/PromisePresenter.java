/*
 * Helpers that decide VIP state, official accounts, greeting limits, balances and message-time
 * gaps, and that turn counts, tags, badges and previews into display text. The class has no
 * fields. Methods that compare against now call System.currentTimeMillis each time, so the same
 * input can give different results later.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.util.Locale;

public class PromisePresenter {

    public static boolean isVipExpired(long vipExpireTime) {
        // A zero or negative expiry counts as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }

        // Matches the prefix "sys_" or exactly "8888".
        return userId.startsWith("sys_")
                || "8888".equals(userId);
    }

    public boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive and in milliseconds: 2000 and 30000 pass, 1999 fails.
        return durationMillis >= 2000
                && durationMillis <= 30000;
    }

    public static boolean canSendGreeting(long lastGreetTime, int todayCount) {
        // Allows up to 20 greetings a day, each at least 10 seconds after the last. The daily cap
        // is checked first.
        if (todayCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10_000L;
    }

    public static boolean isBalanceEnough(long balance,
                                          int unitPrice,
                                          int giftCount) {
        // The long product keeps price times count from overflowing int. A balance equal to the
        // need is enough.
        long need = (long) unitPrice * giftCount;
        return balance >= need;
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        // Uses a cap of 10 a day and a 60-second gap, against 20 and 10 seconds in
        // canSendGreeting.
        if (todayCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60_000L;
    }

    public String getAveragePerMonth(int totalValue, int month) {
        if (month <= 0) {
            return "0";
        }

        // Float division keeps the fraction, and Locale.US gives "2.5" for 10 over 4.
        float avg = totalValue / (float) month;

        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    protected String formatWealthValue(long value) {
        // Negative values print as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }

        if (value < 1000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", value / 1000_000.0);
    }

    private static boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each accepted by Character.isDigit.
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

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels 3 and up add the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private static int calculateProfileCompletion(String nickname, String rawTag, String introduce,
                                                  int noticePercent) {
        int score = 0;

        // The nickname adds 30 and is not trimmed; tag and introduction add 20 each after
        // trimming. noticePercent adds 5 per unit up to 6, so the maximum is 100, and a negative
        // value lowers the score.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }

        if (rawTag != null && !rawTag.trim().isEmpty()) {
            score += 20;
        }

        if (introduce != null && !introduce.trim().isEmpty()) {
            score += 20;
        }

        int localScore = Math.min(noticePercent, 6) * 5;
        score += localScore;

        return Math.min(score, 100);
    }

    private static String joinProfileTags(String[] tagArr) {
        if (tagArr == null || tagArr.length == 0) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        int useCount = 0;

        for (String tag : tagArr) {
            // Null and blank tags are skipped. At most three trimmed tags are joined with " / ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (useCount > 0) {
                result.append(" / ");
            }

            result.append(tag.trim());
            useCount++;

            if (useCount >= 3) {
                break;
            }
        }

        return result.toString();
    }

    protected long calculateGiftTotal(int giftCount, int giftPrice) {
        // The count is floored at 0 and the price raised to at least 1, so (3, 0) gives 3.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    private static String formatLikeCount(int likeCount) {
        // Zero or negative gives "0". 1500 gives "1.5k" and 12000 gives "1.2w".
        if (likeCount <= 0) {
            return "0";
        }

        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }

        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000F);
        }

        return String.format(Locale.US, "%.1fw", likeCount / 10000F);
    }

    public String buildUserTagText(String[] rawTag) {
        if (rawTag == null || rawTag.length == 0) {
            return "";
        }

        StringBuilder tagText = new StringBuilder();
        int showCount = 0;

        for (String tag : rawTag) {
            // Joins up to five non-blank trimmed tags with " | ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (showCount > 0) {
                tagText.append(" | ");
            }

            tagText.append(tag.trim());
            showCount++;

            if (showCount >= 5) {
                break;
            }
        }

        return tagText.toString();
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;

        // Online covers the first 10 minutes here. Future times give negative minutes and also
        // show Online.
        if (minutes < 10) {
            return "Online";
        }

        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }

        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }

        return "Offline";
    }

    public static String trimMessagePreview(String messageText) {
        if (messageText == null) {
            return "";
        }

        String singleLine = messageText.replace("\n", " ").trim();

        // After newlines are replaced and the text is trimmed, anything over 25 characters keeps
        // 25 plus "...".
        if (singleLine.length() > 25) {
            return singleLine.substring(0, 25) + "...";
        }

        return singleLine;
    }

    private boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive previous time always shows the time. Otherwise the time shows when the
        // gap exceeds 3 minutes in either direction.
        if (lastTime <= 0) {
            return true;
        }

        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    private int getImageGridSpan(int imageCount) {
        // 2 and 4 images use span 2, while 3 and 5 or more use 3.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();

        // True only while expiry is within the next 24 hours and not yet past.
        return leftTime > 0 && leftTime <= 24 * 60 * 60 * 1000L;
    }
}
