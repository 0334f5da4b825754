/*
 * Stateless helpers for membership, social and media screens: level progress, greeting limits,
 * time and price labels, gender and nickname text, thumbnails, phone checks and affordability. No
 * fields exist, so each method depends only on its arguments and, where time matters, the clock
 * read at call time. Methods are independent and need no call order. Null or out-of-range input
 * generally maps to a neutral result such as an empty string, "Unknown", false or a clamped
 * percentage.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryManager {

    /** 计算当前等级进度百分比。 */
    public int getLevelProgress(long currentValue, long levelStartValue, long levelTargetValue) {
        // A zero or negative span returns 100, which also avoids dividing by zero.
        if (levelTargetValue <= levelStartValue) return 100;
        // Multiplying by 100 before dividing keeps integer precision: current 150, start 100,
        // target 300 gives 50 × 100 / 200 = 25.
        long progress = (currentValue - levelStartValue) * 100 / (levelTargetValue - levelStartValue);
        // Values below the start clamp to 0 and values past the target clamp to 100.
        return (int) Math.max(0, Math.min(100, progress));
    }

    /** 在链接后追加邀请码参数。 */
    protected String appendInviteCode(String url, String inviteCode) {
        // A null or empty URL gives an empty string, not the input.
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String split = url.contains("?") ? "&" : "?";
        return url + split + "inviteCode=" + inviteCode;
    }

    protected String calculateMonthlyAverage(int totalValue, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division with one decimal; a non-positive month count gives "0".
        return String.format(Locale.US, "%.1f", totalValue / (float) monthCount);
    }

    public boolean isGreetCooldownFinished(long sendGreetTime, int dailySendCount) {
        // The daily limit of five is checked first; under it, at least ten seconds must have
        // passed since the last greeting.
        if (dailySendCount >= 5) return false;
        return System.currentTimeMillis() - sendGreetTime >= 10 * 1000;
    }

    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        // Same-day posts show the time only; a day-of-year gap of one shows "yesterday".
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    public String getGenderText(String genderCode) {
        // equalsIgnoreCase returns false for null, so a null code gives "Unknown".
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off; ("abcdef", 4) gives "abcd...".
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /** 追加缩略图宽度参数。 */
    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // "&" joins an existing query string, "?" starts a new one.
        String split = url.contains("?") ? "&" : "?";
        return url + split + "thumb=" + width;
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Within two minutes of sending, inclusive.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    public static boolean checkRecordDuration(long durationMs) {
        // Inclusive range of 1 to 60 seconds.
        return durationMs >= 1 * 1000 && durationMs <= 60 * 1000;
    }

    public static boolean canLoadMore(int currentCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        return currentCount >= pageSize;
    }

    private static int getIntimacyLevel(int interactCount) {
        // Ascending thresholds; the loop stops at the first one not reached, so 100 passes 10 and
        // 68 and gives level 2.
        int[] levelGate = {10, 68, 272, 520, 1314};
        int level = 0;
        for (int gate : levelGate) {
            if (interactCount >= gate) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String formatVisitorCount(int visitorCount) {
        // Zero or negative gives an empty string; 1500 gives "1.5k".
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000.0f);
    }

    private int getInfoCompleteness(String nickName, String avatar, String introduce, int imgCount) {
        int percent = 0;
        if (nickName != null && !nickName.isEmpty()) {
            percent += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 20;
        }
        if (introduce != null && !introduce.trim().isEmpty()) {
            percent += 20;
        }
        // Six images at 5 points each cap the image share at 30, so the maximum total is exactly
        // 100.
        percent += Math.min(imgCount, 6) * 5;
        return Math.min(percent, 100);
    }

    private static String formatCentToYuan(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        // Only an exact ".00" is removed, so 1250 gives "12.50".
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    private static boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // True for the "system_" prefix or the exact id "8888".
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public boolean isValidPhone(String phone) {
        // String.matches needs the whole string to match: a '1', a digit 3 to 9, then nine digits,
        // eleven in all.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected boolean canAffordGift(long currentBalance, int unitPrice, int giftCount) {
        // The long cast keeps price times count from overflowing int.
        return currentBalance >= (long) unitPrice * giftCount;
    }

}
