#!/usr/bin/env python3
"""Writes the asset packs in src/main/assets in the record layouts that the app's readers expect.

Strings are a 2-byte length then zlib-deflated UTF-8 (StreamReader.readString), long texts and
binary data a 4-byte length then deflated bytes (readText, readBytes); numbers are big-endian.
Needs espeak-ng and sox for the sentence audio of pack "19". Run: python3 tools/make_assets.py
"""
import os, struct, subprocess, tempfile, zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets')


def s(text):
    data = zlib.compress(text.encode('utf-8'))
    return struct.pack('>h', len(data)) + data


def blob(data):
    data = zlib.compress(data)
    return struct.pack('>i', len(data)) + data


def i(n):
    return struct.pack('>i', n)


def write(name, data):
    with open(os.path.join(OUT, name), 'wb') as f:
        f.write(data)


# word: (pronunciation, part of speech, first meaning, example, its translation)
ENGLISH = {
    'cat': ('kæt', 'danh từ', 'con mèo', 'The cat is sleeping.', 'Con mèo đang ngủ.'),
    'catch': ('kætʃ', 'động từ', 'bắt, chụp', 'Catch the ball!', 'Bắt lấy quả bóng!'),
    'car': ('kɑːr', 'danh từ', 'xe hơi', 'My car is red.', 'Xe hơi của tôi màu đỏ.'),
    'care': ('keər', 'danh từ', 'sự chăm sóc', 'Take care!', 'Bảo trọng nhé!'),
    'carry': ('ˈkæri', 'động từ', 'mang, vác', 'Carry this bag.', 'Mang cái túi này.'),
    'cake': ('keɪk', 'danh từ', 'bánh ngọt', 'A birthday cake.', 'Một chiếc bánh sinh nhật.'),
    'call': ('kɔːl', 'động từ', 'gọi', 'Call me later.', 'Gọi cho tôi sau nhé.'),
    'camera': ('ˈkæmərə', 'danh từ', 'máy ảnh', 'A new camera.', 'Một chiếc máy ảnh mới.'),
    'candy': ('ˈkændi', 'danh từ', 'kẹo', 'Kids love candy.', 'Trẻ con thích kẹo.'),
    'cap': ('kæp', 'danh từ', 'mũ lưỡi trai', 'Wear a cap.', 'Đội mũ lưỡi trai vào.'),
    'kitten': ('ˈkɪtn', 'danh từ', 'mèo con', 'A small kitten.', 'Một chú mèo con.'),
    'dog': ('dɒɡ', 'danh từ', 'con chó', 'The dog barks.', 'Con chó sủa.'),
    'puppy': ('ˈpʌpi', 'danh từ', 'chó con', 'A cute puppy.', 'Một chú chó con dễ thương.'),
    'bird': ('bɜːd', 'danh từ', 'con chim', 'Birds can fly.', 'Chim biết bay.'),
    'fish': ('fɪʃ', 'danh từ', 'con cá', 'Fish live in water.', 'Cá sống dưới nước.'),
    'horse': ('hɔːs', 'danh từ', 'con ngựa', 'He rides a horse.', 'Anh ấy cưỡi ngựa.'),
    'cow': ('kaʊ', 'danh từ', 'con bò', 'The cow gives milk.', 'Con bò cho sữa.'),
    'pig': ('pɪɡ', 'danh từ', 'con lợn', 'The pig is fat.', 'Con lợn béo.'),
    'duck': ('dʌk', 'danh từ', 'con vịt', 'Ducks can swim.', 'Vịt biết bơi.'),
    'rabbit': ('ˈræbɪt', 'danh từ', 'con thỏ', 'The rabbit eats carrots.', 'Con thỏ ăn cà rốt.'),
    'chicken': ('ˈtʃɪkɪn', 'danh từ', 'con gà', 'The chicken lays eggs.', 'Con gà đẻ trứng.'),
    'walk': ('wɔːk', 'động từ', 'đi bộ', 'I walk to school.', 'Tôi đi bộ đến trường.'),
    'run': ('rʌn', 'động từ', 'chạy', 'She runs fast.', 'Cô ấy chạy nhanh.'),
    'eat': ('iːt', 'động từ', 'ăn', 'We eat rice.', 'Chúng tôi ăn cơm.'),
    'drink': ('drɪŋk', 'động từ', 'uống', 'Drink some water.', 'Uống chút nước đi.'),
    'sleep': ('sliːp', 'động từ', 'ngủ', 'Babies sleep a lot.', 'Em bé ngủ nhiều.'),
    'read': ('riːd', 'động từ', 'đọc', 'I read books.', 'Tôi đọc sách.'),
    'write': ('raɪt', 'động từ', 'viết', 'Write your name.', 'Viết tên của bạn.'),
    'work': ('wɜːk', 'động từ', 'làm việc', 'They work hard.', 'Họ làm việc chăm chỉ.'),
    'play': ('pleɪ', 'động từ', 'chơi', 'Children play outside.', 'Trẻ em chơi bên ngoài.'),
    'cook': ('kʊk', 'động từ', 'nấu ăn', 'Mom cooks dinner.', 'Mẹ nấu bữa tối.'),
    'book': ('bʊk', 'danh từ', 'quyển sách', 'This book is new.', 'Quyển sách này mới.'),
    'house': ('haʊs', 'danh từ', 'ngôi nhà', 'A big house.', 'Một ngôi nhà lớn.'),
    'table': ('ˈteɪbl', 'danh từ', 'cái bàn', 'Sit at the table.', 'Ngồi vào bàn.'),
    'chair': ('tʃeər', 'danh từ', 'cái ghế', 'A wooden chair.', 'Một cái ghế gỗ.'),
    'pen': ('pen', 'danh từ', 'cái bút', 'Lend me a pen.', 'Cho tôi mượn cái bút.'),
    'phone': ('fəʊn', 'danh từ', 'điện thoại', 'Answer the phone.', 'Nghe điện thoại đi.'),
    'door': ('dɔːr', 'danh từ', 'cánh cửa', 'Close the door.', 'Đóng cửa lại.'),
    'window': ('ˈwɪndəʊ', 'danh từ', 'cửa sổ', 'Open the window.', 'Mở cửa sổ ra.'),
    'bag': ('bæɡ', 'danh từ', 'cái túi', 'A heavy bag.', 'Một cái túi nặng.'),
    'good': ('ɡʊd', 'tính từ', 'tốt', 'Good job!', 'Làm tốt lắm!'),
    'morning': ('ˈmɔːnɪŋ', 'danh từ', 'buổi sáng', 'I run every morning.', 'Tôi chạy mỗi buổi sáng.'),
    'good morning': ('ɡʊd ˈmɔːnɪŋ', 'thán từ', 'chào buổi sáng', 'Good morning, teacher!', 'Chào buổi sáng cô giáo!'),
    'hello': ('həˈləʊ', 'thán từ', 'xin chào', 'Hello, Nam!', 'Xin chào Nam!'),
    'go': ('ɡəʊ', 'động từ', 'đi', 'Go home.', 'Về nhà đi.'),
}
# every section kind, and links to other words
FULL = {
    'cat': ['-(động vật học) họ mèo, xem [[kitten]]', '*Cấu trúc câu', '-let the cat out of the bag: để lộ bí mật', '*Anh Anh',
            '-a small animal with soft fur, often kept as a pet', '*Đồng nghĩa', '-[[kitten]]'],
    'dog': ['*Cấu trúc câu', '-let sleeping dogs lie: đừng khơi lại chuyện cũ', '*Anh Anh',
            '-an animal with four legs that people keep as a pet', '*Đồng nghĩa', '-[[puppy]]'],
    'walk': ['*Cấu trúc câu', '-walk away: bỏ đi', '*Anh Anh', '-to move along on foot', '*Đồng nghĩa', '-[[run]]'],
    'good': ['*Cấu trúc câu', '-be good at: giỏi về', '*Anh Anh', '-of high quality', '*Đồng nghĩa', '-[[good morning]]'],
}
VIETNAMESE = {
    'con mèo': ('cat', 'A [[cat]] is a pet.'),
    'chó': ('dog', 'The [[dog]] is loyal.'),
    'xin chào': ('hello', 'Hello everyone.'),
    'sách': ('book', 'A good [[book]].'),
    'đi bộ': ('walk', 'Go for a [[walk]].'),
}


def english_definition(word):
    pron, pos, mean, example, translation = ENGLISH[word]
    lines = ['%' + pron, '*Thông dụng', '!' + pos.capitalize(), '-' + mean, '=' + example + ' - ' + translation,
             '*Anh Việt', '!' + pos, '-' + mean, '=' + example + ' - ' + translation]
    return '\n'.join(lines + FULL.get(word, []))


def vietnamese_definition(word):
    mean, example = VIETNAMESE[word]
    return '\n'.join(['*Việt Anh', '-' + mean, '=' + example])


def dictionary():
    words = [(w, True, english_definition(w)) for w in ENGLISH] + [(w, False, vietnamese_definition(w)) for w in VIETNAMESE]
    words.sort(key=lambda x: x[0])
    definitions, records, index = b'', b'', []
    for word, english, definition in words:
        if not index or index[-1][0] != word[0]:
            index.append([word[0], len(records), 0])
        index[-1][2] += 1
        records += bytes([1 if english else 0]) + s(word) + i(len(definitions))
        definitions += blob(definition.encode('utf-8'))
    write('1', b''.join(s(a) + i(b) + i(c) for a, b, c in index))
    write('2', records)
    write('3', definitions)


def png(w, h, rgb):
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    rows = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


def images():
    offsets, data = b'', b''
    for rgb in [(30, 90, 168), (46, 125, 50), (198, 120, 40)]:
        offsets += i(len(data))
        data += blob(png(64, 32, rgb))
    write('5', offsets)
    write('6', data)


def texts(list_name, detail_name, items):
    """Title, translated title and the offset of the line-paired text and translation."""
    listing, detail = b'', b''
    for title, translated, lines, translations in items:
        listing += s(title) + s(translated) + i(len(detail))
        detail += s('\n'.join(lines)) + s('\n'.join(translations))
    write(list_name, listing)
    write(detail_name, detail)


JOKES = [
    ('The Smart Student', 'Cậu học trò thông minh',
     ['Teacher: Why are you late?', 'Student: Because of the sign.', 'Teacher: What sign?', 'Student: The one that says "School ahead, go slow".'],
     ['Cô giáo: Sao em đến muộn?', 'Học trò: Vì cái biển báo ạ.', 'Cô giáo: Biển báo gì?', 'Học trò: Cái biển ghi "Phía trước là trường học, đi chậm lại" ạ.']),
    ('At the Doctor', 'Ở phòng khám',
     ['Patient: Doctor, I feel like a dog.', 'Doctor: How long have you felt like this?', 'Patient: Since I was a puppy.'],
     ['Bệnh nhân: Bác sĩ ơi, tôi thấy mình như một con chó.', 'Bác sĩ: Anh cảm thấy thế bao lâu rồi?', 'Bệnh nhân: Từ khi tôi còn là chó con.']),
]
STORIES = [
    ('The Fox and the Grapes', 'Con cáo và chùm nho',
     ['A hungry fox saw some grapes.', 'He jumped but could not reach them.', 'He said: "They are sour anyway."'],
     ['Một con cáo đói nhìn thấy chùm nho.', 'Nó nhảy lên nhưng không với tới.', 'Nó nói: "Dù sao thì nho cũng chua."']),
    ('The Lion and the Mouse', 'Sư tử và chuột',
     ['A lion caught a little mouse.', 'The mouse begged and the lion let it go.', 'Later the mouse freed the lion from a net.'],
     ['Một con sư tử bắt được một con chuột nhỏ.', 'Chuột van xin và sư tử tha cho nó.', 'Về sau chuột cứu sư tử khỏi tấm lưới.']),
]


def quotes():
    topics = [
        ('Cuộc sống', [('Life is what happens when you are busy making other plans.', 'Cuộc sống là những gì xảy ra khi bạn bận rộn lập kế hoạch khác.', 'John Lennon'),
                       ('In the middle of difficulty lies opportunity.', 'Trong khó khăn luôn có cơ hội.', 'Albert Einstein'),
                       ('The journey of a thousand miles begins with one step.', 'Hành trình vạn dặm bắt đầu từ một bước chân.', 'Lão Tử')]),
        ('Tình bạn', [('A friend in need is a friend indeed.', 'Hoạn nạn mới biết bạn hiền.', 'Tục ngữ'),
                      ('Friendship doubles our joy and divides our grief.', 'Tình bạn nhân đôi niềm vui và chia sẻ nỗi buồn.', 'Ngạn ngữ Thụy Điển')]),
    ]
    listing, data = b'', b''
    for tag, items in topics:
        listing += s(tag) + i(len(data)) + i(len(items))
        for sentence, translation, author in items:
            data += s(sentence) + s(translation) + s(author)
    write('15', listing)
    write('16', data)


def speak(text):
    with tempfile.TemporaryDirectory() as d:
        raw, small = os.path.join(d, 'a.wav'), os.path.join(d, 'b.wav')
        subprocess.run(['espeak-ng', '-v', 'en-us', '-w', raw, text], check=True)
        subprocess.run(['sox', raw, '-r', '8000', '-b', '8', '-c', '1', small], check=True)
        with open(small, 'rb') as f:
            return f.read()


def communication():
    topics = [
        (1, 'Chào hỏi', 'Greetings', [
            ('Chào hỏi thân mật', 'Hello!', 'Xin chào!'), ('Chào hỏi thân mật', 'How are you?', 'Bạn khỏe không?'),
            ('Chào hỏi trang trọng', 'Good morning, sir.', 'Chào buổi sáng, thưa ông.'),
            ('Chào hỏi trang trọng', 'Nice to meet you.', 'Rất vui được gặp bạn.')]),
        (2, 'Mua sắm', 'Shopping', [
            ('Hỏi giá', 'How much is this?', 'Cái này giá bao nhiêu?'), ('Hỏi giá', 'It is too expensive.', 'Đắt quá.'),
            ('Thanh toán', 'Can I pay by card?', 'Tôi trả bằng thẻ được không?')]),
    ]
    listing, sentences, audio = b'', b'', b''
    for topic_id, name, english_name, items in topics:
        listing += i(topic_id) + s(name) + s(english_name) + i(len(sentences)) + i(len(items))
        for tag, text, translation in items:
            sentences += s(text) + s(translation) + s(tag) + i(len(audio))
            audio += blob(speak(text))
    write('17', listing)
    write('18', sentences)
    write('19', audio)


POPULAR = [
    ('Động vật', 'Animals', [('Vật nuôi', 'Pets and farm animals',
                              ['cat', 'dog', 'bird', 'fish', 'horse', 'cow', 'pig', 'duck', 'rabbit', 'chicken'])]),
    ('Cuộc sống hàng ngày', 'Daily life', [
        ('Hoạt động', 'Things we do', ['walk', 'run', 'eat', 'drink', 'sleep', 'read', 'write', 'work', 'play', 'cook']),
        ('Đồ vật', 'Things around us', ['book', 'car', 'house', 'table', 'chair', 'pen', 'phone', 'door', 'window', 'bag'])]),
]


def popular():
    topics, ranges, words = b'', b'', b''
    for name, label, parts in POPULAR:
        topics += s(name) + s(label) + i(len(ranges)) + i(len(parts))
        for part_name, part_label, part_words in parts:
            ranges += s(part_name) + s(part_label) + i(len(words)) + i(len(part_words))
            words += b''.join(s(w) for w in part_words)
    write('20', topics)
    write('21', ranges)
    write('22', words)


IRREGULAR = [('be', 'was/were', 'been', 'thì, là, ở'), ('begin', 'began', 'begun', 'bắt đầu'), ('eat', 'ate', 'eaten', 'ăn'),
             ('go', 'went', 'gone', 'đi'), ('run', 'ran', 'run', 'chạy'), ('see', 'saw', 'seen', 'nhìn thấy'),
             ('take', 'took', 'taken', 'cầm, lấy'), ('write', 'wrote', 'written', 'viết')]

GRAMMAR = [
    ('Bài 1', 'Thì hiện tại đơn', '<h2>Thì hiện tại đơn (Present Simple)</h2><p>Dùng để diễn tả thói quen và sự thật hiển nhiên.</p>'
     '<p class="formula">S + V(s/es)</p><p class="example">She <b>walks</b> to school every day.</p>'),
    ('Bài 2', 'Thì quá khứ đơn', '<h2>Thì quá khứ đơn (Past Simple)</h2><p>Dùng cho hành động đã kết thúc trong quá khứ.</p>'
     '<p class="formula">S + V2/ed</p><p class="example">I <b>went</b> to Hà Nội last year.</p>'),
]


def grammar():
    lessons, content = b'', b''
    for tag, title, html in GRAMMAR:
        lessons += s(tag) + s(title) + i(len(content))
        content += blob(html.encode('utf-8'))
    write('24', lessons)
    write('25', content)


if __name__ == '__main__':
    os.makedirs(OUT, exist_ok=True)
    dictionary()
    images()
    texts('8', '9', JOKES)
    texts('10', '11', STORIES)
    quotes()
    communication()
    popular()
    write('23', b''.join(s(a) + s(b) + s(c) + s(d) for a, b, c, d in IRREGULAR))
    grammar()
