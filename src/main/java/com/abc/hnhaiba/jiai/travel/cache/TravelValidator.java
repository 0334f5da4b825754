/*
 * Checks and formats user input and profile values: paging offsets, chat ids, intimacy levels,
 * profile completion, codes, post text, time labels and gift affordability. The class has no
 * fields; each method depends only on its arguments and, where it compares against now, the system
 * clock and the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelValidator {
    /**
     * Negative inputs count as 0: offset 40 with page size 20 gives 60.
     */
    public static int calculateNextOffset(int curOffset, int pageSize) {
        return Math.max(curOffset, 0) + Math.max(pageSize, 0);
    }

    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected String getPrivateChatId(String myId, String otherId) {
        if (myId == null || otherId == null) return "";
        // Orders the two ids by String.compareTo so both sides get the same id: "b" and "a" give
        // "a_b" whichever is passed first.
        return myId.compareTo(otherId) < 0 ? myId + "_" + otherId : otherId + "_" + myId;
    }

    private static int getIntimacyLevel(int intimacy) {
        int level = 0;
        // Thresholds ascend and the loop stops at the first one not reached, so 250 passes 10, 81
        // and 221 and gives 3.
        int[] nums = {10, 81, 221, 520, 1314};
        for (int num : nums) {
            if (intimacy >= num) level++;
            else break;
        }
        return level;
    }

    public int calculateProfileCompletion(String avatar, String nickname, String signature, int labelCount) {
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) percent += 30;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 20;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        // Labels count for at most 6, so the highest reachable total is 30 + 20 + 20 + 30 = 100.
        percent += Math.min(labelCount, 6) * 5;
        return Math.min(percent, 100);
    }

    public boolean checkSmsCode(String code) {
        // Needs exactly four characters, each passing Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getPostTimeText(long postTime) {
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        Calendar nowCal = Calendar.getInstance();
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        // Day-of-year difference within the same year: 0 gives the clock time, 1 gives
        // "yesterday", and any other value, negative included, gives month and day.
        int diffDay = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    private boolean isMessageRecallable(long messageSendTime) {
        if (messageSendTime <= 0) return false;
        // The window is three minutes, inclusive; a non-positive send time is never recallable.
        return System.currentTimeMillis() - messageSendTime <= 3 * 60 * 1000L;
    }

    public static boolean isMomentContentValid(String content, int imgCount) {
        String inputContent = content == null ? "" : content.trim();
        if (inputContent.isEmpty()) return imgCount > 0;
        // Blank text passes only with at least one image; otherwise the trimmed length must be at
        // most 300.
        return inputContent.length() <= 300;
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayMillis = 24 * 60 * 60 * 1000;
        // Ceiling division by a day, so 1 ms left counts as 1 day.
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }

    public int getInfoCompleteness(String avatar, String nickname, String signature, int interestCount) {
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) percent += 30;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 20;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        percent += Math.min(interestCount, 6) * 5;
        return Math.min(percent, 100);
    }

    private static boolean canSendGreeting(long lastSendTime, int dailySendCount) {
        // Blocked once five greetings have been sent, and otherwise until ten seconds have passed
        // since the last send.
        if (dailySendCount >= 5) return false;
        long intervalMillis = 10 * 1000L;
        return System.currentTimeMillis() - lastSendTime >= intervalMillis;
    }

    public static int calculateExpPercent(long nowExp, long minExp, long nextLevelExp) {
        if (nextLevelExp <= minExp) return 100;
        // Whole-percent progress from minExp toward nextLevelExp, clamped to 0..100, so 150 in the
        // range 100..300 gives 25.
        long percent = ((nowExp - minExp) * 100) / (nextLevelExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String safeName = nickname.trim();
        // The trimmed name needs 2 to 20 characters, all letters, digits or underscores.
        return safeName.length() >= 2 && safeName.length() <= 20 && safeName.matches("[A-Za-z0-9_]+");
    }

    protected boolean checkPostContent(String content, int picCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) return picCount > 0;
        // The limit here is 140 characters; blank text needs at least one picture.
        return safeContent.length() <= 140;
    }

    private int getImageGridSpan(int imageNum) {
        if (imageNum <= 1) return 1;
        // One column for one image or fewer, two for exactly 2 or 4, and three for any other
        // count.
        if (imageNum == 2 || imageNum == 4) return 2;
        return 3;
    }

    private static boolean isVoiceDurationValid(long durationMillis) {
        long minValid = 2000L;
        long maxValid = 60 * 1000L;
        // Accepts 2 s to 60 s inclusive, given in milliseconds.
        return durationMillis >= minValid && durationMillis <= maxValid;
    }

    public boolean canAffordGift(long balance, int singleGiftPrice, int num) {
        // Widening num to long before multiplying keeps the product from overflowing int before it
        // is compared with the balance.
        return balance >= singleGiftPrice * (long) num;
    }
}
