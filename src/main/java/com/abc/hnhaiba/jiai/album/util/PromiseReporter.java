/*
 * Stateless helpers for chat and profile screens: message time labels, recall and greeting checks,
 * chat ids, counts, prices and tag strings. The class has no fields, and none of its methods calls
 * another. Each result depends on its arguments and, for several methods, on the current clock and
 * the default time zone and locale. Limits differ from the like-named helpers in the sibling util
 * classes, for example a 5-minute online window, a 4-digit code and a cap of 3 tags.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 18 February is before the cut-off of 19, so it stays Aquarius at index 1. 19 February
        // moves to Pisces at index 2. A December day on or after the 22nd gives index 12, which %
        // 12 wraps back to Capricorn.
        int index = day < endDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        // A missing previous time always gets a timestamp. Otherwise a timestamp is shown only
        // when the gap exceeds 3 minutes, in either direction, because the difference is absolute.
        if (lastTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - lastTime);
        return diff > 3 * 60 * 1000;
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone. The year difference drops by one until the
        // birthday arrives this year, so someone born on 10 March 2000 is 23 on 9 March 2024. The
        // result is clamped at 0.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 还没到生日，年龄-1
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static int getInfoCompleteness(String nickName, String signature, String headImgUrl, int tagsCount) {
        // The weights are avatar 20, nickname 30, signature 20 and 5 per tag up to 6 tags, so a
        // full profile sums to exactly 100. The nickname is not trimmed, so whitespace alone still
        // earns 30.
        int completeness = 0;
        // 1. 头像
        if (headImgUrl != null && !headImgUrl.trim().isEmpty()) {
            completeness += 20;
        }
        // 2. 昵称
        if (nickName != null && !nickName.isEmpty()) {
            completeness += 30;
        }
        // 3. 个性签名
        if (signature != null && !signature.trim().isEmpty()) {
            completeness += 20;
        }
        // 4. 标签（封顶 6 个，每个 5%，总共 30%）
        completeness += (Math.min(tagsCount, 6) * 5);
        return Math.min(completeness, 100);
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength returns the whole nickname.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String formatMessageTime(long timestamp) {
        // A future timestamp gives a negative diff and shows "just now". Each bucket truncates, so
        // 150 seconds gives "2 min ago". From 24 hours on, the date is shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    private static boolean isMessageRecallable(long sendTime) {
        // A message can be recalled up to and including 2 minutes after it was sent. A
        // non-positive send time always returns false.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 2 * 60 * 1000;
    }

    private boolean isValidVerifyCode(String code) {
        // The code must be exactly 4 characters, each a Character.isDigit digit.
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

    private static boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        // The daily cap of 5 is checked first. Below it, at least 10 seconds must have passed
        // since the last greeting.
        if (todayGreetCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 10 * 1000;
    }

    protected String formatCommentCount(int count) {
        // A zero or negative count shows "0"; 1234 shows "1.2k" and 25000 shows "2.5w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatCallDuration(int callTime) {
        // A negative duration is treated as 0. The hours field appears only when it is non-zero,
        // so 3725 seconds gives "1:02:05" and 125 gives "02:05".
        int totalSeconds = Math.max(callTime, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static String getPrivateChatId(String myUid, String talkUid) {
        if (myUid == null || talkUid == null) {
            return "";
        }
        // Putting the two ids in lexicographic order makes the chat id the same whichever side
        // builds it. Both ("b", "a") and ("a", "b") give "a-b". Null on either side gives "".
        if (myUid.compareTo(talkUid) < 0) {
            return myUid + "-" + talkUid;
        }
        return talkUid + "-" + myUid;
    }

    private boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // An account is official if its id has the "sys_" prefix or exactly matches the one listed
        // id. Null or empty ids never are.
        return uid.startsWith("sys_") || "8888".equals(uid);
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public String getLastMessageDigest(String text) {
        if (text == null) {
            return "";
        }
        // Newlines become spaces and the result is trimmed before the 28-character cut, so a
        // longer text ends in "...".
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 28) {
            return trimmed.substring(0, 28) + "...";
        }
        return trimmed;
    }

    public String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        // A null or empty base gives "", and a missing code returns the base unchanged. Otherwise
        // "&" or "?" is chosen by whether the URL already has a query string.
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "inviteCode=" + code;
    }

    private static int getLevelProgress(long growthValue, long minValue, long maxValue) {
        if (maxValue <= minValue) {
            return 100;
        }
        // A zero or negative span reports 100. Otherwise 150 in the range 100 to 200 gives 50,
        // clamped to 0 to 100.
        long percent = (growthValue - minValue) * 100 / (maxValue - minValue);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);

        // Minutes are truncated and under 5 counts as online. 90 minutes gives "Active 1 h ago",
        // and a day or more gives "Offline".
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public static String formatPriceText(long priceFen) {
        // The value is divided by 100 and shown with 2 decimals. A trailing ".00" is dropped, so
        // 2000 shows "20" while 1990 keeps "19.90".
        String text = String.format(Locale.US, "%.2f", priceFen / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank entries are skipped and do not count toward the cap of 3. Kept tags
            // are trimmed and joined with " | ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

}
