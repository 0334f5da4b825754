/*
 * Stateless helpers for moment checks, VIP status, greeting limits, call billing, chat ids,
 * masking, invite links, previews, visitor counts and post times; each method returns text or a
 * check built from its arguments. There are no fields, and no method calls another, so call order
 * doesn't matter. The methods that compare against now read the system clock on every call.
 * getPostTimeText also depends on the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryReporter {
    /**
     * Null or whitespace-only text passes only with at least one image. Otherwise the trimmed text
     * passes when it is at most 140 characters, whatever the image count.
     */
    protected boolean isMomentContentValid(String text, int imageCount) {
        String safeText = text == null ? "" : text.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        } else {
            return safeText.length() <= 140;
        }
    }

    /**
     * Zero or below gives "", 1 gives "VIP", 2 gives "SVIP", and from 3 the level is appended to
     * "SVIP".
     */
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

    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        final long COOL_DOWN_MS = 60_000;
        final int MAX_SEND_TIMES = 5;
        // The count cap is checked first, so once sendCount reaches 5 the result is false however
        // much time has passed. Below the cap, at least 60000 ms must have passed since
        // lastSendTime, which a lastSendTime of 0 satisfies.
        if (sendCount >= MAX_SEND_TIMES) {
            return false;
        }

        return System.currentTimeMillis() - lastSendTime >= COOL_DOWN_MS;
    }

    protected boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired. The comparison is strict, so an expiry equal to
        // the current instant is not yet expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Started minutes are billed in full: 59 or 60 seconds is 1 minute and 61 seconds is 2.
     */
    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int billMinutes = (durationSeconds + 59) / 60;
        return (long) billMinutes * pricePerMinute;
    }

    /**
     * Ordering the ids with compareTo gives the same id from either side, joined by ":". A null id
     * gives "".
     */
    private String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        return uid1.compareTo(uid2) < 0 ? uid1 + ":" + uid2 : uid2 + ":" + uid1;
    }

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        long sevenDayMillis = 7 * 24 * 60 * 60 * 1000L;
        // True only within the last seven days before expiry: the remaining time must be positive
        // and at most 604800000 ms, so an expired membership gives false.
        return remainMillis > 0 && remainMillis <= sevenDayMillis;
    }

    /**
     * Null or input under 7 characters is returned unchanged. Otherwise the first 3 and last 4
     * characters are kept, with exactly four asterisks between them whatever the length, so
     * "12345678901" gives "123****8901".
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }

    /**
     * A missing base URL gives "", and a missing code returns the base URL. Otherwise inviteCode
     * is added after "&" if a query already exists, or after "?".
     */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        long oneDayMillis = 1000 * 60 * 60 * 24;
        // Rounds partial days up, so 1 ms left counts as 1 day and 25 hours as 2.
        return (int) ((leftMillis + oneDayMillis - 1) / oneDayMillis);
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces, and text over 18 characters is cut to 18 plus "...".
        String cleanContent = content.replace("\n", " ").trim();
        int maxLen = 18;
        if (cleanContent.length() > maxLen) {
            return cleanContent.substring(0, maxLen) + "...";
        }
        return cleanContent;
    }

    /**
     * Requires exactly four characters, each a digit by Character.isDigit.
     */
    private static boolean isValidVerifyCode(String code) {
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

    /**
     * Only an exact ".00" is removed, so 1200 gives "12" while 1250 gives "12.50".
     */
    private static String formatCentToYuan(long centAmount) {
        String yuan = String.format(Locale.US, "%.2f", centAmount / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * Null, blank or unparseable input defaults to 1; zero or negative numbers are returned as
     * parsed.
     */
    private static int parseGiftCount(String giftCountStr) {
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        // "Online" covers the first ten minutes. After that come whole minutes up to an hour, then
        // whole hours up to a day, then "Offline".
        if (diffMinutes < 10) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Zero or below gives "". From 1000 to 9999 the count shows in thousands with one decimal, so
     * 2500 gives "2.5k". From 10000 it shows in units of ten thousand with a "w" suffix, so 25000
     * gives "2.5w".
     */
    private static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "0";
        }

        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }

        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", (float) visitorCount / 1000);
        }

        return String.format(Locale.US, "%.1fw", (float) visitorCount / 10000);
    }

    protected String getPostTimeText(long postTime) {
        Calendar current = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // The year check comes first, so a post from the last day of the previous year shows the
        // full date rather than "yesterday".
        if (current.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(postCal.getTime());
        }

        // A difference of 0 shows the time, and 1 shows "yesterday". Any other value, including a
        // negative one for a future post, shows month and day.
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return format.format(postCal.getTime());
        }
    }

    public int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int complete = 0;
        // Avatar 30, nickname 20, signature 20 and 5 per photo for up to six photos make at most
        // 100; an avatar, a signature and two photos give 60.
        if (avatar != null && !avatar.isEmpty()) complete += 30;
        if (nickname != null && !nickname.trim().isEmpty()) complete += 20;
        if (signature != null && !signature.trim().isEmpty()) complete += 20;
        complete += Math.min(photoCount, 6) * 5;
        return Math.min(complete, 100);
    }

    /**
     * Inclusive range in milliseconds, from 1000 to 30000.
     */
    private boolean isVoiceDurationValid(long duration) {
        final long MIN_VOICE_DURATION = 1000;
        final long MAX_VOICE_DURATION = 30000;
        return duration >= MIN_VOICE_DURATION && duration <= MAX_VOICE_DURATION;
    }

    /**
     * Inclusive range in milliseconds, from 1000 to 60000, a higher ceiling than
     * isVoiceDurationValid.
     */
    public boolean checkRecordDuration(long recordTime) {
        final long MIN_VOICE_DURATION = 1000;
        final long MAX_VOICE_DURATION = 60000;
        return recordTime >= MIN_VOICE_DURATION && recordTime <= MAX_VOICE_DURATION;
    }

}
