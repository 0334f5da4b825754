/*
 * Formats profile, phone, message, tag, charm and gift values for display and checks phone
 * numbers, SMS codes, membership expiry and post content. Each method stands alone, with no shared
 * fields and no calls between methods. Missing input falls back to fixed results: empty strings,
 * 0, "0", or 1 in parseSafeInt. Checks based on the clock compare against
 * System.currentTimeMillis, so they depend on when they are called.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {

    public String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // Below 1000 the distance is truncated to whole meters; from 1000 up it prints km with
            // one decimal, so 1500 gives "1.5km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000d);
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();

        if (height > 0) {
            // A non-positive part is left out, and (175, 60) gives "175cm | 60kg".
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

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, so (20, 10) gives 30.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }

        long diff = System.currentTimeMillis() - sendTime;
        // The window is two minutes and includes its end. A future send time also passes.
        return diff <= 120_000;
    }

    protected String limitNicknameLength(String nickname, int maxChars) {
        if (nickname == null) {
            return "";
        }
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "...";
        }
        return nickname;
    }

    /**
     * The highest reachable score is 100 (30+20+20 plus at most 6*5), so the cap at 100 does not
     * bind.
     */
    public static int getInfoCompleteness(String nickName, String avatar, String city, int showCount) {
        int score = 0;

        // Only the nickname is left untrimmed. Example: nickname, avatar and 2 shown items give 30
        // + 20 + 10 = 60.
        if (nickName != null && !nickName.isEmpty()) {
            score += 30;
        }

        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }

        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }

        score += Math.min(showCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatDisplayPhone(String phone) {
        // Null input and input under 7 characters come back unchanged. Otherwise the first three
        // and last four characters stay, so "abcdefghijk" gives "abc****hijk".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean isOfficialAccount(String chatId) {
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        return chatId.startsWith("sys_") || "8888".equals(chatId);
    }

    public static boolean isMemberExpired(long expireTimeMillis) {
        // An expiry of zero or less counts as expired, as does any time already past.
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    private String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;

        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        }

        // Messages a day old or older show month, day and time, without the year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    private String formatVisitorCount(int visitCount) {
        if (visitCount <= 0) {
            // Non-positive counts print "0", and 23456 prints "2.3w".
            return "0";
        }
        if (visitCount < 1000) {
            return String.valueOf(visitCount);
        }
        if (visitCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitCount / 10000f);
    }

    public static boolean checkMobileNumber(String phone) {
        // The whole string must be eleven digits, starting with 1 and then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean checkSmsCode(String code) {
        // The code needs exactly six characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder tagText = new StringBuilder();
        int displayCount = 0;

        // Null and blank tags are skipped, and the rest are trimmed and joined with " / ". Output
        // stops after five tags, so ["a", " ", "b"] gives "a / b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (displayCount > 0) {
                tagText.append(" / ");
            }
            tagText.append(tag.trim());
            displayCount++;

            if (displayCount >= 5) {
                break;
            }
        }

        return tagText.toString();
    }

    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values print "0", 1500 prints "1.5k" and 2500000 prints "2.5m".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    public int parseSafeInt(String content) {
        if (content == null || content.trim().isEmpty()) {
            // Blank or non-numeric content yields 1, not 0.
            return 1;
        }
        try {
            return Integer.parseInt(content.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Empty trimmed text is valid only with at least one image. Otherwise the trimmed text may
        // have up to 140 characters, whatever the image count.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    private static long getGiftCoinCost(int price, int quantity) {
        // A negative price counts as 0 and a quantity under 1 as 1. The long product avoids int
        // overflow.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    private boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page means more may remain, and a non-positive page size means none.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // 2 or 4 images span two columns; 3, and 5 or more, span three.
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }
}
