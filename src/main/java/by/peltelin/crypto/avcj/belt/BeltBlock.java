package by.peltelin.crypto.avcj.belt;

import java.util.Arrays;

/**
 * Block cipher on 16-byte blocks with a 32-byte key, held as 4 and 8 little-endian int words. All
 * word arithmetic wraps modulo 2^32, and the rounds rely on that.
 */
public class BeltBlock {
    public static final int SIZE = 16;

    /**
     * Lookup table indexed by a byte value 0..255, so it must hold 256 entries. Values are raw
     * 32-bit patterns; each mix function XORs four such lookups, one per byte of its input word.
     */
    private static final int[] sboxTable5 = {(int) 5664, (int) 4736, (int) 5952, (int) 6400, (int) 320, (int) 256, (int) 7840,
            (int) 1888, (int) 1728, (int) 3488, (int) 0, (int) 4544, (int) 2816, (int) 2368, (int) 2976, (int) 7296,
            (int) 4256, (int) 128, (int) 8000, (int) 5024, (int) 864, (int) 5824, (int) 6368, (int) 5504, (int) 1184,
            (int) 1472, (int) 3648, (int) 6208, (int) 64, (int) 8096, (int) 6592, (int) 416, (int) 2912, (int) 7264,
            (int) 6848, (int) 576, (int) 736, (int) 5920, (int) 3104, (int) 4128, (int) 8128, (int) 3296, (int) 4288,
            (int) 5536, (int) 3616, (int) 3424, (int) 4384, (int) 352, (int) 2944, (int) 5632, (int) 6144, (int) 8160,
            (int) 1632, (int) 6240, (int) 2752, (int) 5888, (int) 1696, (int) 6272, (int) 160, (int) 5568, (int) 6912,
            (int) 7168, (int) 4064, (int) 4896, (int) 7200, (int) 1376, (int) 7040, (int) 832, (int) 7232, (int) 4160,
            (int) 2784, (int) 7552, (int) 3584, (int) 2016, (int) 6528, (int) 7680, (int) 4768, (int) 7616, (int) 4512,
            (int) 7712, (int) 6176, (int) 5472, (int) 3776, (int) 1792, (int) 5088, (int) 7360, (int) 3840, (int) 6464,
            (int) 7904, (int) 6336, (int) 7936, (int) 3072, (int) 6816, (int) 5984, (int) 4992, (int) 2528, (int) 7776,
            (int) 1920, (int) 3232, (int) 3936, (int) 3168, (int) 3968, (int) 1536, (int) 3392, (int) 7072, (int) 2496,
            (int) 5344, (int) 3872, (int) 5056, (int) 5696, (int) 1952, (int) 1568, (int) 1984, (int) 4864, (int) 5792,
            (int) 3520, (int) 1248, (int) 6752, (int) 6016, (int) 6624, (int) 2848, (int) 960, (int) 768, (int) 992,
            (int) 2432, (int) 2880, (int) 5856, (int) 4704, (int) 7456, (int) 7104, (int) 7392, (int) 1408, (int) 4576,
            (int) 384, (int) 480, (int) 5312, (int) 1440, (int) 7008, (int) 2336, (int) 7808, (int) 3552, (int) 3680,
            (int) 4800, (int) 2272, (int) 192, (int) 224, (int) 2656, (int) 704, (int) 7584, (int) 1152, (int) 3904,
            (int) 1760, (int) 1824, (int) 6496, (int) 5216, (int) 4192, (int) 96, (int) 5408, (int) 4448, (int) 7872,
            (int) 4672, (int) 6048, (int) 4960, (int) 896, (int) 7328, (int) 6688, (int) 2080, (int) 32, (int) 2688,
            (int) 2208, (int) 8032, (int) 6432, (int) 3008, (int) 2464, (int) 448, (int) 7744, (int) 3328, (int) 1024,
            (int) 4096, (int) 5440, (int) 1088, (int) 4000, (int) 3200, (int) 1504, (int) 1216, (int) 4320, (int) 7968,
            (int) 1664, (int) 4608, (int) 2048, (int) 2720, (int) 544, (int) 6080, (int) 1600, (int) 4832, (int) 608,
            (int) 2144, (int) 8064, (int) 4928, (int) 2304, (int) 5120, (int) 1344, (int) 4352, (int) 3040, (int) 800,
            (int) 2400, (int) 288, (int) 5152, (int) 4032, (int) 6560, (int) 5248, (int) 6656, (int) 672, (int) 2176,
            (int) 5600, (int) 4480, (int) 5280, (int) 4224, (int) 2560, (int) 6112, (int) 3264, (int) 6720, (int) 7424,
            (int) 4416, (int) 5184, (int) 6880, (int) 2240, (int) 2624, (int) 2112, (int) 5376, (int) 7136, (int) 5728,
            (int) 3360, (int) 3712, (int) 6304, (int) 2592, (int) 7520, (int) 1120, (int) 1312, (int) 1056, (int) 6784,
            (int) 7648, (int) 6944, (int) 5760, (int) 1856, (int) 3136, (int) 1280, (int) 3744, (int) 4640, (int) 640,
            (int) 512, (int) 7488, (int) 3808, (int) 3456, (int) 6976, (int) 928};
    /**
     * 256 entries, one per byte value. Which byte position reads this table differs between the
     * three mix functions.
     */
    private static final int[] sboxTable13 = {(int) 1449984, (int) 1212416, (int) 1523712, (int) 1638400, (int) 81920, (int) 65536,
            (int) 2007040, (int) 483328, (int) 442368, (int) 892928, (int) 0, (int) 1163264, (int) 720896, (int) 606208,
            (int) 761856, (int) 1867776, (int) 1089536, (int) 32768, (int) 2048000, (int) 1286144, (int) 221184,
            (int) 1490944, (int) 1630208, (int) 1409024, (int) 303104, (int) 376832, (int) 933888, (int) 1589248,
            (int) 16384, (int) 2072576, (int) 1687552, (int) 106496, (int) 745472, (int) 1859584, (int) 1753088,
            (int) 147456, (int) 188416, (int) 1515520, (int) 794624, (int) 1056768, (int) 2080768, (int) 843776,
            (int) 1097728, (int) 1417216, (int) 925696, (int) 876544, (int) 1122304, (int) 90112, (int) 753664,
            (int) 1441792, (int) 1572864, (int) 2088960, (int) 417792, (int) 1597440, (int) 704512, (int) 1507328,
            (int) 434176, (int) 1605632, (int) 40960, (int) 1425408, (int) 1769472, (int) 1835008, (int) 1040384,
            (int) 1253376, (int) 1843200, (int) 352256, (int) 1802240, (int) 212992, (int) 1851392, (int) 1064960,
            (int) 712704, (int) 1933312, (int) 917504, (int) 516096, (int) 1671168, (int) 1966080, (int) 1220608,
            (int) 1949696, (int) 1155072, (int) 1974272, (int) 1581056, (int) 1400832, (int) 966656, (int) 458752,
            (int) 1302528, (int) 1884160, (int) 983040, (int) 1654784, (int) 2023424, (int) 1622016, (int) 2031616,
            (int) 786432, (int) 1744896, (int) 1531904, (int) 1277952, (int) 647168, (int) 1990656, (int) 491520,
            (int) 827392, (int) 1007616, (int) 811008, (int) 1015808, (int) 393216, (int) 868352, (int) 1810432,
            (int) 638976, (int) 1368064, (int) 991232, (int) 1294336, (int) 1458176, (int) 499712, (int) 401408,
            (int) 507904, (int) 1245184, (int) 1482752, (int) 901120, (int) 319488, (int) 1728512, (int) 1540096,
            (int) 1695744, (int) 729088, (int) 245760, (int) 196608, (int) 253952, (int) 622592, (int) 737280, (int) 1499136,
            (int) 1204224, (int) 1908736, (int) 1818624, (int) 1892352, (int) 360448, (int) 1171456, (int) 98304,
            (int) 122880, (int) 1359872, (int) 368640, (int) 1794048, (int) 598016, (int) 1998848, (int) 909312,
            (int) 942080, (int) 1228800, (int) 581632, (int) 49152, (int) 57344, (int) 679936, (int) 180224, (int) 1941504,
            (int) 294912, (int) 999424, (int) 450560, (int) 466944, (int) 1662976, (int) 1335296, (int) 1073152,
            (int) 24576, (int) 1384448, (int) 1138688, (int) 2015232, (int) 1196032, (int) 1548288, (int) 1269760,
            (int) 229376, (int) 1875968, (int) 1712128, (int) 532480, (int) 8192, (int) 688128, (int) 565248, (int) 2056192,
            (int) 1646592, (int) 770048, (int) 630784, (int) 114688, (int) 1982464, (int) 851968, (int) 262144,
            (int) 1048576, (int) 1392640, (int) 278528, (int) 1024000, (int) 819200, (int) 385024, (int) 311296,
            (int) 1105920, (int) 2039808, (int) 425984, (int) 1179648, (int) 524288, (int) 696320, (int) 139264,
            (int) 1556480, (int) 409600, (int) 1236992, (int) 155648, (int) 548864, (int) 2064384, (int) 1261568,
            (int) 589824, (int) 1310720, (int) 344064, (int) 1114112, (int) 778240, (int) 204800, (int) 614400, (int) 73728,
            (int) 1318912, (int) 1032192, (int) 1679360, (int) 1343488, (int) 1703936, (int) 172032, (int) 557056,
            (int) 1433600, (int) 1146880, (int) 1351680, (int) 1081344, (int) 655360, (int) 1564672, (int) 835584,
            (int) 1720320, (int) 1900544, (int) 1130496, (int) 1327104, (int) 1761280, (int) 573440, (int) 671744,
            (int) 540672, (int) 1376256, (int) 1826816, (int) 1466368, (int) 860160, (int) 950272, (int) 1613824,
            (int) 663552, (int) 1925120, (int) 286720, (int) 335872, (int) 270336, (int) 1736704, (int) 1957888,
            (int) 1777664, (int) 1474560, (int) 475136, (int) 802816, (int) 327680, (int) 958464, (int) 1187840,
            (int) 163840, (int) 131072, (int) 1916928, (int) 974848, (int) 884736, (int) 1785856, (int) 237568};
    /**
     * 256 entries indexed by a byte; every value is used as a raw 32-bit pattern.
     */
    private static final int[] sboxTable21 = {(int) 371195904, (int) 310378496, (int) 390070272, (int) 419430400, (int) 20971520,
            (int) 16777216, (int) 513802240, (int) 123731968, (int) 113246208, (int) 228589568, (int) 0, (int) 297795584,
            (int) 184549376, (int) 155189248, (int) 195035136, (int) 478150656, (int) 278921216, (int) 8388608,
            (int) 524288000, (int) 329252864, (int) 56623104, (int) 381681664, (int) 417333248, (int) 360710144,
            (int) 77594624, (int) 96468992, (int) 239075328, (int) 406847488, (int) 4194304, (int) 530579456,
            (int) 432013312, (int) 27262976, (int) 190840832, (int) 476053504, (int) 448790528, (int) 37748736,
            (int) 48234496, (int) 387973120, (int) 203423744, (int) 270532608, (int) 532676608, (int) 216006656,
            (int) 281018368, (int) 362807296, (int) 236978176, (int) 224395264, (int) 287309824, (int) 23068672,
            (int) 192937984, (int) 369098752, (int) 402653184, (int) 534773760, (int) 106954752, (int) 408944640,
            (int) 180355072, (int) 385875968, (int) 111149056, (int) 411041792, (int) 10485760, (int) 364904448,
            (int) 452984832, (int) 469762048, (int) 266338304, (int) 320864256, (int) 471859200, (int) 90177536,
            (int) 461373440, (int) 54525952, (int) 473956352, (int) 272629760, (int) 182452224, (int) 494927872,
            (int) 234881024, (int) 132120576, (int) 427819008, (int) 503316480, (int) 312475648, (int) 499122176,
            (int) 295698432, (int) 505413632, (int) 404750336, (int) 358612992, (int) 247463936, (int) 117440512,
            (int) 333447168, (int) 482344960, (int) 251658240, (int) 423624704, (int) 517996544, (int) 415236096,
            (int) 520093696, (int) 201326592, (int) 446693376, (int) 392167424, (int) 327155712, (int) 165675008,
            (int) 509607936, (int) 125829120, (int) 211812352, (int) 257949696, (int) 207618048, (int) 260046848,
            (int) 100663296, (int) 222298112, (int) 463470592, (int) 163577856, (int) 350224384, (int) 253755392,
            (int) 331350016, (int) 373293056, (int) 127926272, (int) 102760448, (int) 130023424, (int) 318767104,
            (int) 379584512, (int) 230686720, (int) 81788928, (int) 442499072, (int) 394264576, (int) 434110464,
            (int) 186646528, (int) 62914560, (int) 50331648, (int) 65011712, (int) 159383552, (int) 188743680,
            (int) 383778816, (int) 308281344, (int) 488636416, (int) 465567744, (int) 484442112, (int) 92274688,
            (int) 299892736, (int) 25165824, (int) 31457280, (int) 348127232, (int) 94371840, (int) 459276288,
            (int) 153092096, (int) 511705088, (int) 232783872, (int) 241172480, (int) 314572800, (int) 148897792,
            (int) 12582912, (int) 14680064, (int) 174063616, (int) 46137344, (int) 497025024, (int) 75497472,
            (int) 255852544, (int) 115343360, (int) 119537664, (int) 425721856, (int) 341835776, (int) 274726912,
            (int) 6291456, (int) 354418688, (int) 291504128, (int) 515899392, (int) 306184192, (int) 396361728,
            (int) 325058560, (int) 58720256, (int) 480247808, (int) 438304768, (int) 136314880, (int) 2097152,
            (int) 176160768, (int) 144703488, (int) 526385152, (int) 421527552, (int) 197132288, (int) 161480704,
            (int) 29360128, (int) 507510784, (int) 218103808, (int) 67108864, (int) 268435456, (int) 356515840,
            (int) 71303168, (int) 262144000, (int) 209715200, (int) 98566144, (int) 79691776, (int) 283115520,
            (int) 522190848, (int) 109051904, (int) 301989888, (int) 134217728, (int) 178257920, (int) 35651584,
            (int) 398458880, (int) 104857600, (int) 316669952, (int) 39845888, (int) 140509184, (int) 528482304,
            (int) 322961408, (int) 150994944, (int) 335544320, (int) 88080384, (int) 285212672, (int) 199229440,
            (int) 52428800, (int) 157286400, (int) 18874368, (int) 337641472, (int) 264241152, (int) 429916160,
            (int) 343932928, (int) 436207616, (int) 44040192, (int) 142606336, (int) 367001600, (int) 293601280,
            (int) 346030080, (int) 276824064, (int) 167772160, (int) 400556032, (int) 213909504, (int) 440401920,
            (int) 486539264, (int) 289406976, (int) 339738624, (int) 450887680, (int) 146800640, (int) 171966464,
            (int) 138412032, (int) 352321536, (int) 467664896, (int) 375390208, (int) 220200960, (int) 243269632,
            (int) 413138944, (int) 169869312, (int) 492830720, (int) 73400320, (int) 85983232, (int) 69206016,
            (int) 444596224, (int) 501219328, (int) 455081984, (int) 377487360, (int) 121634816, (int) 205520896,
            (int) 83886080, (int) 245366784, (int) 304087040, (int) 41943040, (int) 33554432, (int) 490733568,
            (int) 249561088, (int) 226492416, (int) 457179136, (int) 60817408};
    /**
     * Negative entries are ordinary 32-bit patterns with the top bit set; they are only XORed and
     * then added modulo 2^32, so sign plays no part.
     */
    private static final int[] sboxTable29 = {(int) 536870934, (int) -2147483630, (int) 1073741847, (int) 25, (int) 1073741825,
            (int) 1, (int) -1610612706, (int) 1610612743, (int) -1073741818, (int) -1610612723, (int) 0, (int) -1073741807,
            (int) 11, (int) 1073741833, (int) -1610612725, (int) -2147483620, (int) -1610612720, (int) -2147483648,
            (int) 1073741855, (int) -1610612717, (int) 1610612739, (int) -1073741802, (int) -536870888, (int) -2147483627,
            (int) -1610612732, (int) -1073741819, (int) 1073741838, (int) 1073741848, (int) 1073741824, (int) -1610612705,
            (int) -1073741799, (int) -1610612735, (int) 1610612747, (int) 1610612764, (int) -1073741798, (int) 1073741826,
            (int) -536870910, (int) 536870935, (int) 536870924, (int) 536870928, (int) -1073741793, (int) -536870900,
            (int) -1073741808, (int) -1610612715, (int) 536870926, (int) 1610612749, (int) 536870929, (int) 1610612737,
            (int) -2147483637, (int) 22, (int) 24, (int) -536870881, (int) 1610612742, (int) 1610612760, (int) -1073741814,
            (int) 23, (int) -1610612730, (int) -2147483624, (int) -1610612736, (int) -1073741803, (int) 27, (int) 28,
            (int) -536870897, (int) 536870931, (int) 536870940, (int) 1610612741, (int) -2147483621, (int) 1073741827,
            (int) 1073741852, (int) 1073741840, (int) -536870902, (int) -2147483619, (int) 14, (int) -536870905,
            (int) -2147483623, (int) 30, (int) -1610612718, (int) -1073741795, (int) -1610612719, (int) 536870942,
            (int) 536870936, (int) 1610612757, (int) -1073741810, (int) 7, (int) -536870893, (int) -1073741796,
            (int) 15, (int) 1073741849, (int) -536870882, (int) -1073741800, (int) 31, (int) 12, (int) -1610612710,
            (int) 1610612759, (int) -2147483629, (int) -536870903, (int) 1610612766, (int) -2147483641, (int) -1610612724,
            (int) 1610612751, (int) 1610612748, (int) -2147483633, (int) 6, (int) 1073741837, (int) -1610612709,
            (int) -1073741815, (int) -536870892, (int) 536870927, (int) -1073741805, (int) 1073741846, (int) -1610612729,
            (int) 536870918, (int) -1073741817, (int) 19, (int) -1610612714, (int) -1073741811, (int) -536870908,
            (int) 1610612762, (int) -2147483625, (int) -536870887, (int) 536870923, (int) -1073741821, (int) 3,
            (int) -536870909, (int) -2147483639, (int) 1073741835, (int) -536870890, (int) 1610612754, (int) 536870941,
            (int) -1073741797, (int) -536870884, (int) -2147483643, (int) -536870895, (int) -2147483647, (int) -536870911,
            (int) -1073741804, (int) -1610612731, (int) 1610612763, (int) 536870921, (int) -2147483618, (int) -536870899,
            (int) 1610612750, (int) -1073741806, (int) -536870904, (int) -1073741824, (int) -536870912, (int) 1610612746,
            (int) -1073741822, (int) -1610612707, (int) -2147483644, (int) 1073741839, (int) -536870906, (int) 536870919,
            (int) 1610612761, (int) 1610612756, (int) 1610612752, (int) 1610612736, (int) 536870933, (int) 1610612753,
            (int) -1073741794, (int) 1073741842, (int) -1610612713, (int) 1610612755, (int) -2147483645, (int) -1610612708,
            (int) 536870938, (int) 536870920, (int) 536870912, (int) -2147483638, (int) -1610612728, (int) 1610612767,
            (int) 536870937, (int) -1073741813, (int) -1610612727, (int) -1073741823, (int) 1073741854, (int) 13,
            (int) 4, (int) 16, (int) 1073741845, (int) 1073741828, (int) -1610612721, (int) -2147483636, (int) -536870907,
            (int) -1073741820, (int) -536870896, (int) 536870943, (int) -2147483642, (int) 18, (int) 8, (int) -1610612726,
            (int) 536870914, (int) -1073741801, (int) 1073741830, (int) -536870894, (int) 1610612738, (int) 1610612744,
            (int) -2147483617, (int) 1073741843, (int) 9, (int) 20, (int) 1073741829, (int) 17, (int) -536870901,
            (int) 536870915, (int) 1610612745, (int) 536870913, (int) 536870932, (int) -1073741809, (int) -1610612711,
            (int) -2147483628, (int) 26, (int) -1610612734, (int) -2147483640, (int) -536870891, (int) -2147483631,
            (int) -1610612716, (int) -2147483632, (int) 10, (int) -536870889, (int) -1073741812, (int) 1073741850,
            (int) 29, (int) 1073741841, (int) 1073741844, (int) -536870886, (int) -1073741816, (int) 1073741834,
            (int) 1073741832, (int) 21, (int) -536870885, (int) 1610612758, (int) 536870925, (int) -2147483634,
            (int) -1610612712, (int) 536870922, (int) 1610612765, (int) 1610612740, (int) 536870917, (int) 536870916,
            (int) -2147483622, (int) -536870883, (int) 536870939, (int) -2147483626, (int) 1073741831, (int) 1073741836,
            (int) 5, (int) -1610612722, (int) 536870930, (int) -2147483646, (int) 2, (int) 1073741853, (int) -536870898,
            (int) -2147483635, (int) 1073741851, (int) -1610612733};

    /**
     * Little-endian packing: src[4k] becomes the low byte of dst[k]. src must hold at least 4 *
     * dst.length bytes, or ArrayIndexOutOfBoundsException is thrown.
     */
    public static final void copyBytesToInts(byte[] src, int[] dst) {
        for (int k = 0; k < dst.length; ++k) {
            // The first three bytes are masked to stop sign extension. The top byte needs no mask
            // because shifting by 24 pushes the extended bits out. Example: bytes 01 02 03 84 give
            // 0x84030201.
            dst[k] = ((int) src[4 * k + 0] & 0x00FF)
                    | (((int) src[4 * k + 1] & 0x00FF) << 8)
                    | (((int) src[4 * k + 2] & 0x00FF) << 16)
                    | (((int) src[4 * k + 3]) << 24);
        }
    }

    /**
     * Inverse of copyBytesToInts; dst must hold at least 4 * src.length bytes.
     */
    public static final void copyIntsToBytes(int[] src, byte dst[]) {
        for (int i = 0; i < src.length; ++i) {
            int val = src[i];

            // The byte cast keeps only the low 8 bits, so the sign-filling >> does not matter.
            dst[i * 4 + 0] = (byte) val;
            dst[i * 4 + 1] = (byte) (val >> 8);
            dst[i * 4 + 2] = (byte) (val >> 16);
            dst[i * 4 + 3] = (byte) (val >> 24);
        }
    }

    /**
     * Decrypts the first 16 bytes of blk in place; key must hold at least 8 words. Works on a
     * separate state array, which is zeroed afterwards.
     */
    public static final void dec(byte blk[] /* 128b */, int key[] /* 256b */) {
        int s[] = new int[4];

        copyBytesToInts(blk, s);

        // Rounds run from 8 down to 1, and the (a, b, c, d) tuples step backwards through enc's
        // cycle of four. Each round reads the same seven key words as the enc round with the same
        // r, in reverse order.
        tact_dec(8, 0, 1, 2, 3, s, key);
        tact_dec(7, 2, 0, 3, 1, s, key);
        tact_dec(6, 3, 2, 1, 0, s, key);
        tact_dec(5, 1, 3, 0, 2, s, key);
        tact_dec(4, 0, 1, 2, 3, s, key);
        tact_dec(3, 2, 0, 3, 1, s, key);
        tact_dec(2, 3, 2, 1, 0, s, key);
        tact_dec(1, 1, 3, 0, 2, s, key);

        // Reorders the words with the inverse of enc's final permutation, giving (s2, s0, s3, s1).
        int t;
        t = s[0];
        s[0] = s[2];
        s[2] = s[3];
        s[3] = s[1];
        s[1] = t;

        copyIntsToBytes(s, blk);
        // Zeroes the working state; blk keeps the result.
        Arrays.fill(s, 0);
    }

    /**
     * Encrypts the 4-word state s in place, with no copy and no clearing; key needs 8 words.
     */
    public static final void enc(int s[] /* 128b */, int key[] /* 256b */) {
        // Round r reads key words 7(r-1) through 7r-1, each modulo 8. Round 1 uses 0..6 and round
        // 2 uses 7, 0..5, so the 56 reads cover every key word seven times. The tuples repeat with
        // period 4.
        tact_enc(1, 0, 1, 2, 3, s, key);
        tact_enc(2, 1, 3, 0, 2, s, key);
        tact_enc(3, 3, 2, 1, 0, s, key);
        tact_enc(4, 2, 0, 3, 1, s, key);
        tact_enc(5, 0, 1, 2, 3, s, key);
        tact_enc(6, 1, 3, 0, 2, s, key);
        tact_enc(7, 3, 2, 1, 0, s, key);
        tact_enc(8, 2, 0, 3, 1, s, key);

        // Final word permutation gives (s1, s3, s0, s2); dec applies the inverse.
        int t;
        t = s[0];
        s[0] = s[1];
        s[1] = s[3];
        s[3] = s[2];
        s[2] = t;
    }

    /**
     * Splits x into four bytes and XORs one table lookup per byte. The three mix functions differ
     * only in which table each byte position reads, so swapping tables changes every output.
     */
    private static final int sboxMix13(int x) {
        int a = (x >>> 24) & 0xFF;
        int b = (x >>> 16) & 0xFF;
        int c = (x >>> 8) & 0xFF;
        int d = (x) & 0xFF;

        return sboxTable13[d] ^ sboxTable5[a] ^ sboxTable29[b] ^ sboxTable21[c];
    }

    public static final int g21(int x) {
        int a = (x >>> 24) & 0xFF;
        int b = (x >>> 16) & 0xFF;
        int c = (x >>> 8) & 0xFF;
        int d = (x) & 0xFF;

        return sboxTable21[d] ^ sboxTable13[a] ^ sboxTable5[b] ^ sboxTable29[c];
    }

    private static final int sboxMix5(int x) {
        int a = (x >>> 24) & 0xFF;
        int b = (x >>> 16) & 0xFF;
        int c = (x >>> 8) & 0xFF;
        int d = (x) & 0xFF;

        return sboxTable5[d] ^ sboxTable29[a] ^ sboxTable21[b] ^ sboxTable13[c];
    }

    /**
     * One decryption round on words a, b, c, d of s, which must be distinct indices 0..3. r must
     * be at least 1: with r = 0, (0 - 7) % 8 is -7, because Java's % keeps the sign of the
     * dividend.
     */
    public static final void tact_dec(int r, int a, int b, int c, int d, int s[], int key[]) {
        int bstar = s[b];
        int astar = s[a];
        // Key index is (7r - j - 1) % 8 for steps j = 0..6. For r = 8 that reads key[7], key[6],
        // ..., key[1].
        int base = 7 * r;

        s[b] = bstar ^ sboxMix5(astar + key[(base + 0 - 1) % 8]);
        s[c] ^= g21(s[d] + key[(base - 1 - 1) % 8]);
        s[a] -= sboxMix13(s[b] + key[(base - 2 - 1) % 8]);
        // e depends on the round number r. dec passes each r in the same position that enc used
        // it.
        int e = r ^ g21(s[b] + s[c] + key[(base - 3 - 1) % 8]);
        // e is added to b and subtracted from c, so b + c is unchanged by these two steps, modulo
        // 2^32.
        s[b] += e;
        s[c] -= e;
        s[d] += sboxMix13(s[c] + key[(base - 4 - 1) % 8]);
        s[b] ^= g21(s[a] + key[(base - 5 - 1) % 8]);
        s[c] ^= sboxMix5(s[d] + key[(base - 6 - 1) % 8]);
    }

    /**
     * One encryption round; the same rules on a, b, c, d and r apply as in tact_dec, with the key
     * words taken in the opposite order.
     */
    public static final void tact_enc(int r, int a, int b, int c, int d, int s[], int key[]) {
        int bstar = s[b];
        int astar = s[a];
        // Key index is (7r - 7 + j) % 8 for steps j = 0..6. For r = 2 that reads key[7], key[0],
        // ..., key[5].
        int base = 7 * r;

        // Each step reads words changed by earlier steps: s[a] uses the new s[b], and e uses the
        // new s[b] and s[c]. Reordering the steps changes the output.
        s[b] = bstar ^ sboxMix5(astar + key[(base - 6 - 1) % 8]);
        s[c] ^= g21(s[d] + key[(base - 5 - 1) % 8]);
        s[a] -= sboxMix13(s[b] + key[(base - 4 - 1) % 8]);
        int e = r ^ g21(s[b] + s[c] + key[(base - 3 - 1) % 8]);
        s[b] += e;
        s[c] -= e;
        s[d] += sboxMix13(s[c] + key[(base - 2 - 1) % 8]);
        s[b] ^= g21(s[a] + key[(base - 1 - 1) % 8]);
        s[c] ^= sboxMix5(s[d] + key[(base + 0 - 1) % 8]);
    }

    /**
     * Encrypts the first 16 bytes of blk in place; bytes past index 15 are untouched and a shorter
     * array throws. Zeroes the working state afterwards.
     */
    public static final void enc(byte blk[], int key[]) {
        int s[] = new int[4];

        copyBytesToInts(blk, s);
        enc(s, key);
        copyIntsToBytes(s, blk);

        Arrays.fill(s, 0);
    }


    /**
     * Key bytes are packed little-endian into 8 words, so key needs at least 32 bytes; only the
     * first 32 are read.
     */
    public static final void dec(byte blk[], byte key[]) {
        int k[] = new int[8];

        copyBytesToInts(key, k);
        dec(blk, k);

        // Zeroes the packed key copy once the block is done.
        Arrays.fill(k, 0);
    }

    public static final void enc(byte blk[], byte key[]) {
        int k[] = new int[8];

        copyBytesToInts(key, k);
        enc(blk, k);

        Arrays.fill(k, 0);
    }
}
