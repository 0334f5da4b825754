/*
 * Converts counts, prices, distances, timestamps, codes and profile fields into display strings
 * and checks. The methods are independent and the class holds no fields, so they share no state
 * and can be called in any order. Clock-based methods compare against System.currentTimeMillis,
 * and dates use the default locale and time zone. Numbers are formatted with Locale.US, so decimal
 * points stay dots whatever the device language.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {

    public int getVipPackagePrice(int orig, int discount) {
        // The discount is a percentage clamped to 0..100, and integer division rounds down, e.g.
        // 999 at 80 gives 79920 / 100 = 799.
        return orig * Math.max(0, Math.min(100, discount)) / 100;
    }
    
    public static boolean isBalanceEnough(long coin, int price, int count) {
        // Widening price to long before multiplying avoids int overflow; price and count are not
        // clamped here.
        return coin >= (long) price * count;
    }

    public static boolean isValidVerifyCode(String code) {
        // Needs exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        return code != null && code.length() == 4 && code.chars().allMatch(Character::isDigit);
    }

    public static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // Thousands get one decimal and "k", e.g. 1234 gives "1.2k"; from 10000 the unit is
            // ten thousand with "w", so 25000 gives "2.5w".
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        } else {
            float w = count / 10000f;
            return String.format(Locale.US, "%.1fw", w);
        }
    }
    
    private static String getPostTimeText(long postTimeMs) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimeMs);
        
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Counts calendar days within the same year; a future post gives a negative difference and
        // falls through to the MM-dd form.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public static String formatPriceText(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // Only an all-zero fraction is dropped: 1200 cents gives "12", while 1250 stays "12.50".
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }
    
    protected String formatDistance(double meter) {
        if (meter < 0) return "";
        if (meter < 1000) {
            // Meters are truncated, not rounded: 999.9 shows "999m", and 1500 shows "1.5km".
            return (int) meter + "m";
        }
        return String.format(Locale.US, "%.1fkm", meter / 1000);
    }
    
    protected int calculateNextOffset(int currentOffset, int loadedSize) {
        // Negative offsets and sizes count as zero; an offset of 20 with 10 rows loaded gives 30.
        return Math.max(currentOffset, 0) + Math.max(loadedSize, 0);
    }
    
    protected String getChatTimeLabel(long timestamp) {
        // A future timestamp gives a negative difference and shows "just now"; 90 seconds shows "1
        // min ago".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return diff / 60_000 + " min ago";
        }
        if (diff < 86_400_000) {
            return diff / 3_600_000 + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    
    // Level is the number of ascending thresholds the intimacy has reached.
    private int getIntimacyLevel(int intimacy) {
        // An intimacy of 300 passes 10, 83 and 217 and gives level 3.
        int[] need = {10, 83, 217, 520, 1314};
        int lv = 0;
        for (int i = 0; i < need.length; i++) {
            if (intimacy >= need[i]) {
                lv++;
            }
        }
        return lv;
    }
    
    private static String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values print as "0"; 1500 gives "1.5k" and 2_500_000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }
    
    protected String formatVisitorCount(int count) {
        // Zero and negative counts give an empty string here, not "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", (float) count / 1000);
        }
        return String.format(Locale.US, "%.1fw", (float) count / 10000);
    }
    
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only after a height, so 170 and 60 give "170cm | 60kg",
            // weight alone gives "60kg", and neither gives "".
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }
    
    public String resolveMessageDigest(int type) {
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            // Any type outside 1 to 5 gives an empty digest.
            default:
                return "";
        }
    }

    public String getAveragePerMonth(int value, int month) {
        if (month <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) value / month);
    }

    // Messages can be recalled within two minutes of sending.
    private boolean isMessageRecallable(long sentAt) {
        // A non-positive send time is treated as unknown and never recallable; exactly 120000 ms
        // still passes.
        if (sentAt <= 0) {
            return false;
        }
        return (System.currentTimeMillis() - sentAt) <= 120_000L;
    }

    protected int getNextPageOffset(int currentOffset, int loadedSize) {
        return Math.max(currentOffset, 0) + Math.max(loadedSize, 0);
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int calculateProfileCompletion(String nickname, String avatar, String signature, int albumCount) {
        int score = 0;
        // Nickname is worth 30 here, so the score tops out at 100 and the final cap is never
        // exceeded.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Each album entry is worth 5 points, up to six; a nickname and signature with 3 photos
        // give 30 + 20 + 15 = 65.
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected boolean canAffordGift(long balance, int price, int count) {
        // Nothing is clamped here, so a count of 0 passes with any non-negative balance.
        return balance >= (long) price * count;
    }
    
}
