/*
 * Stateless helpers for chat and profile display: durations, relative and absolute message times,
 * intimacy levels, VIP badges and remaining days, ages, star signs, call costs and conversation
 * keys. It also checks for system and official chats, phone numbers and recall windows. No fields
 * exist, so the methods are independent and order-free; several read the system clock, default
 * time zone or default locale.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {

    protected String formatVoiceDuration(int voiceLength) {
        // Negatives become 0, and hours appear only when non-zero: 3725 gives "1:02:05" and 65
        // gives "01:05".
        int seconds = Math.max(voiceLength, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remain = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    private int getIntimacyLevel(int intimacy) {
        int[] level = {10, 85, 269, 520, 1314};
        int currentLevel = 0;
        // Counts thresholds reached, which relies on the array being ascending. For example, 300
        // passes 10, 85 and 269 and gives 3; below 10 gives 0, and 1314 or more gives 5.
        for (int i = 0; i < level.length; i++) {
            if (intimacy >= level[i]) {
                currentLevel = i + 1;
            }
        }
        return currentLevel;
    }

    public boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        // Applies the same rule as DiaryController.isSystemConversation.
        return chatId.startsWith("sys_") || "10001".equals(chatId);
    }


    public static boolean checkMobileNumber(String mobile) {
        // Uses the same pattern as DiaryController.checkMobileNumber.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private String buildBadgeLabel(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 999) {
            return "999+";
        }
        return String.valueOf(unread);
    }


    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The recall window is 5 minutes here, while isMessageRecallable in this class uses 2
        // minutes.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    public static String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static boolean isOfficialAccount(String chatId) {
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        // Uses "10001" as its exact-match ID, unlike DiaryController.isOfficialAccount, which uses
        // "8888".
        return chatId.startsWith("official_") || "10001".equals(chatId);
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 140;
    }

    private boolean needShowVipDialog(long vipExpire) {
        long remains = vipExpire - System.currentTimeMillis();
        // Uses a 24-hour window, versus 72 hours in DiaryManager.
        return remains > 0L && remains <= 24L * 60L * 60L * 1000L;
    }

    private int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long current = currentExp - currentLevelExp;
        long need = nextLevelExp - currentLevelExp;
        // Computes the same clamped percentage as DiaryManager.calculateExpPercent.
        long percent = current * 100 / need;
        return (int) Math.max(0, Math.min(100, percent));
    }

    private int getVipRemainDays(long vipExpire) {
        long now = System.currentTimeMillis();
        long remains = vipExpire - now;
        if (remains <= 0L) {
            return 0;
        }
        final long dayMillis = 24L * 60L * 60L * 1000L;
        // Rounds up to whole days: 1 ms left gives 1, and 25 hours left gives 2.
        return (int) ((remains + dayMillis - 1L) / dayMillis);
    }

    /** 两个用户 ID 按字典序拼接，保证双方得到同一个会话键。 */
    public static String buildConversationKey(String userAId, String userBId) {
        if (userAId == null || userBId == null) {
            return "";
        }
        // The separator here is "-", while DiaryPresenter's version uses ":", so the two give
        // different keys for the same pair.
        if (userAId.compareTo(userBId) < 0) {
            return userAId + "-" + userBId;
        }
        return userBId + "-" + userAId;
    }

    public boolean isMessageRecallable(long sentAt) {
        if (sentAt <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentAt <= 2 * 60 * 1000L;
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthday);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // Age drops by one until this year's month and day reach the birth month and day. Future
        // birthdays clamp to 0.
        if (today.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatConversationTime(long messageTime) {
        long deltash = System.currentTimeMillis() - messageTime;
        // A future messageTime gives a negative delta and "just now". Example: 150000 ms ago gives
        // "2 min ago" and 5 hours ago gives "5 h ago"; from 24 hours on, the MM-dd HH:mm date is
        // shown.
        if (deltash < 60 * 1000L) {
            return "just now";
        }
        if (deltash < 60 * 60 * 1000L) {
            return (deltash / (60 * 1000L)) + " min ago";
        }
        if (deltash < 24 * 60 * 60 * 1000L) {
            return (deltash / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day on or after the boundary takes the next entry. Month 12 wraps to index 0.
        if (day >= boundaries[index]) {
            index = month;
        }
        return names[index % 12];
    }

    public static String resolveVipBadge(int vipGrade) {
        if (vipGrade <= 0) {
            return "";
        }
        if (vipGrade == 1) {
            return "VIP";
        }
        if (vipGrade == 2) {
            return "SVIP";
        }
        // Grades 3 and above append the number, so 3 gives "SVIP3".
        return "SVIP" + vipGrade;
    }

    public long calculateCallCost(int second, int pricePerMinute) {
        if (second <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up per started minute: 1 to 60 seconds bill 1 minute, and 61 seconds bill 2.
        long billMinutes = (second + 59) / 60;
        return billMinutes * pricePerMinute;
    }

    private String getGenderText(String gender) {
        // Matches case-insensitively; null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }
}
