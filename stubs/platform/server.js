// Stand-in for the university platform server, which is not available here.
// It answers only what the project's code calls at {host} (GlobalConfig.getHost()); see README.md.
// Node built-in modules only. Start from the project root: node stubs/platform/server.js

const http = require('http');
const fs = require('fs');
const path = require('path');

const PORT = Number(process.env.PLATFORM_PORT || 8090);
const FILES = path.join(__dirname, 'files');
// The program's upload folder (user.dir/static/upload, with the program started from the project root): the
// platform host fronts every service, so the program reads the files it stored back from {host}/egj/upload/...
const EGJ_UPLOAD = path.join(__dirname, '..', '..', 'static', 'upload');
const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const users = [...data.students, ...data.teachers];

// Every POST body since start, in order: {path, body}.
const received = [];

// The fields of UserListVo, which EiArticleService reads from /api/list/student.
const LIST_FIELDS = ['id', 'no', 'name', 'sex', 'typeName', 'gradeName', 'phone', 'campusName', 'organName',
  'majorName', 'className', 'enumType', 'organNo', 'collegeNo', 'majorNo', 'classNo', 'avatar', 'typeId',
  'campusNo', 'isFreeze'];

function listItem(u) {
  const item = {};
  for (const f of LIST_FIELDS) item[f] = u[f] === undefined ? null : u[f];
  return item;
}

// The profile as its readers parse it: data is an array of groups {groupTable, group, column:[{field, name, value}]}.
function profile(u) {
  const col = (field, name, value) => ({ field, name, value: value === undefined ? null : value });
  return [
    { groupTable: 'CoreUserInfo', group: '基本信息', column: [
      col('userName', '姓名', u.name), col('userNo', '学号', u.no), col('sex', '性别', u.sex),
      col('csrq', '出生日期', u.birthDate), col('zzmm', '政治面貌', u.politics)] },
    { groupTable: 'CoreUserCommunication', group: '联系方式', column: [
      col('phone', '手机', u.phone), col('email', '邮箱', u.email), col('homeAddress', '家庭住址', u.homeAddress),
      col('emergencyContactPhone', '紧急联系人电话', u.emergencyContactPhone)] },
    { groupTable: 'CoreUserRegistrationInfo', group: '学籍信息', column: [
      col('departName', '学院', u.organName), col('grade', '年级', u.gradeName),
      col('majorName', '专业', u.majorName), col('className', '班级', u.className)] }
  ];
}

function sendJson(res, status, obj) {
  const body = JSON.stringify(obj);
  res.writeHead(status, { 'Content-Type': 'application/json;charset=UTF-8', 'Content-Length': Buffer.byteLength(body) });
  res.end(body);
}

const TYPES = { '.png': 'image/png', '.jpg': 'image/jpeg', '.jpeg': 'image/jpeg', '.txt': 'text/plain;charset=UTF-8',
  '.pdf': 'application/pdf', '.doc': 'application/msword', '.zip': 'application/zip' };

// The file at the URL path in the folder, or null.
function fileIn(folder, urlPath) {
  let file;
  try {
    file = path.join(folder, decodeURIComponent(urlPath));
  } catch (e) {
    return null;
  }
  return file.startsWith(folder + path.sep) && fs.existsSync(file) && fs.statSync(file).isFile() ? file : null;
}

function sendFile(res, urlPath) {
  const file = (urlPath.startsWith('/egj/upload/') && fileIn(EGJ_UPLOAD, urlPath.slice('/egj/upload'.length)))
    || fileIn(FILES, urlPath);
  if (!file) {
    res.writeHead(404, { 'Content-Type': 'text/plain' });
    res.end('not found');
    return;
  }
  const content = fs.readFileSync(file);
  res.writeHead(200, { 'Content-Type': TYPES[path.extname(file).toLowerCase()] || 'application/octet-stream',
    'Content-Length': content.length });
  res.end(content);
}

const server = http.createServer((req, res) => {
  const url = new URL(req.url, 'http://127.0.0.1');
  const p = url.pathname;
  if (req.method === 'POST') {
    const chunks = [];
    req.on('data', (c) => chunks.push(c));
    req.on('end', () => {
      const raw = Buffer.concat(chunks).toString('utf8');
      let body = raw;
      try { body = JSON.parse(raw); } catch (e) { /* kept as text */ }
      received.push({ path: p, body });
      console.log('POST ' + p + ' ' + JSON.stringify(body));
      // Menus, messages and approval callbacks: the callers only log the answer.
      sendJson(res, 200, { code: '200', msg: 'success', data: null });
    });
    return;
  }
  if (req.method !== 'GET') {
    sendJson(res, 405, { code: '405', msg: 'method not allowed', data: null });
    return;
  }
  if (p === '/_received') {
    const only = url.searchParams.get('path');
    sendJson(res, 200, only ? received.filter((r) => r.path === only) : received);
  } else if (p === '/api/list/student') {
    const organNo = url.searchParams.get('organNo');
    sendJson(res, 200, { code: '200', msg: 'success', data: data.students.filter((s) => s.organNo === organNo).map(listItem) });
  } else if (p === '/xsxxzx/pc/index/user/userInfo') {
    const u = users.find((x) => x.id === url.searchParams.get('id'));
    // Unknown id: code "200" with no groups, which the readers take as no data.
    sendJson(res, 200, { code: '200', msg: u ? 'success' : 'no such user', data: u ? profile(u) : [] });
  } else {
    sendFile(res, p);
  }
});

server.listen(PORT, '127.0.0.1', () => {
  console.log('platform stand-in listening on http://127.0.0.1:' + PORT);
});
