/*
 * Turns a hex string into text: the first two hex digits give a length in bytes, and that many
 * bytes from the start, length byte included, form pwd. Each following byte pair has the pwd byte
 * at the same cycled offset subtracted from it.
 */
package com.evrivio.genericxymirror;

public class StringDecoder {


    private static int minCode = 0;
    private static int maxCode = 255;

    public static String decodeString(String encodedString){
        String result = "";
        //reconstruct password and encoded text panels
        int pwlen = Integer.parseInt(encodedString.substring(0,2),16);
        String pwd = encodedString.substring(0,pwlen*2);
        String textincode = encodedString.substring(pwlen*2);
        //decode sentence

        for (int i=0;i<textincode.length();i+=2){
            // Example: with pwd "02AB", i = 0, 2, 4, 6 uses pwd offsets 0, 2, 0, 2. Text must have
            // an even number of hex digits.
            int pwpos = i % pwd.length();
            int strnum = Integer.parseInt(textincode.substring(i,i+2),16);
            int pwnum = Integer.parseInt(pwd.substring(pwpos,pwpos+2),16);
            int charnum = strnum - pwnum;
            char ch ;

            // Wraps negatives by 256; for example, 0x10 - 0xAB = -155 becomes 101.
            while(charnum < minCode){
                charnum += (1+maxCode)-minCode;
            }
            // These six codes map to the letters listed instead of being cast straight to char.
            switch(charnum){
                case 232:
                    result += "č";
                    break;
                case 200:
                    result += "Č";
                    break;
                case 138:
                    result += "Š";
                    break;
                case 154:
                    result += "š";
                    break;
                case 142:
                    result += "Ž";
                    break;
                case 158:
                    result += "ž";
                    break;
                default:
                    ch=(char)charnum;
                    result+=ch;
                    break;
            }
        }
        return result;
    }



}
