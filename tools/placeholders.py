#!/usr/bin/env python3
"""Makes the app's placeholder art and sounds: one solid shape per image, short plain WAV sounds.

Run from the project's top: python3 tools/placeholders.py
"""
import math, random, struct, wave, zlib

RES = 'src/main/res/'


def png(path, w, h, rgb, shape):
    inside = {
        'rect': lambda x, y: True,
        'circle': lambda x, y: (x - w / 2 + .5) ** 2 + (y - h / 2 + .5) ** 2 <= (min(w, h) / 2) ** 2,
        'triangle': lambda x, y: x <= w * .8 and abs(y - h / 2 + .5) <= (w * .8 - x) * .6,
    }[shape]
    rows = b''.join(b'\0' + b''.join(bytes(rgb) + (b'\xff' if inside(x, y) else b'\0') for x in range(w))
                    for y in range(h))
    chunk = lambda kind, data: struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    with open(RES + path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


def wav(name, samples):
    with wave.open(RES + 'raw/' + name + '.wav', 'wb') as f:
        f.setnchannels(1)
        f.setsampwidth(2)
        f.setframerate(8000)
        f.writeframes(b''.join(struct.pack('<h', int(max(-1, min(1, s)) * 32767)) for s in samples))


ORANGE, GREEN, GRAY, DARK = (255, 127, 0), (76, 175, 80), (120, 120, 120), (66, 66, 66)
png('mipmap/ic_launcher.png', 48, 48, ORANGE, 'circle')
png('mipmap/burn_seek_select.png', 24, 24, ORANGE, 'circle')
png('mipmap/close.png', 100, 50, GRAY, 'rect')
png('mipmap/open.png', 100, 50, GREEN, 'rect')
png('mipmap/play_big.png', 96, 96, GREEN, 'triangle')
png('mipmap/pause_big.png', 96, 96, ORANGE, 'rect')
png('mipmap/play_small.png', 40, 40, GREEN, 'triangle')
png('mipmap/pause_small.png', 40, 40, ORANGE, 'rect')
png('mipmap/play_basic_zhuanjifengmian.png', 200, 200, (96, 125, 139), 'circle')
for stage, rgb in enumerate([(255, 235, 59), (255, 152, 0), (244, 67, 54), (156, 39, 176)], 1):
    png('drawable/burn_seek_circle_select%d.png' % stage, 24, 24, rgb, 'circle')
png('drawable/remind_rect_gray_select.png', 60, 60, ORANGE, 'rect')
png('drawable/remind_rect_gray_unselect.png', 60, 60, DARK, 'rect')

random.seed(1)
white = [random.uniform(-.3, .3) for _ in range(8000)]
wav('whitenoise', white)
pink, level = [], 0.0
for s in white:
    level = .97 * level + s * .3
    pink.append(level)
wav('pinknoise', pink)
wav('burn_loose_music', [.3 * math.sin(2 * math.pi * (262, 330, 392, 523)[i * 4 // 8000] * i / 8000) for i in range(8000)])
