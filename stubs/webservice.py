"""Stand-in for the tracking web service, which can't be had here: a small HTTP server on this
machine that answers each method that the app's WebService.Call posts to, from webservice.json.
Lists are filtered and paged here, and comments and POIs are stored in memory while it runs.
Each reply wraps its JSON as the real service does: var r={...};
Run: python3 stubs/webservice.py [port]   (8089 by default, where Constants.WebServiceUrl points)"""
import datetime, json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'webservice.json'), encoding='utf-8') as f:
    DATA = json.load(f)
PAGE_SIZE = 10
ALL_TYPES = -4


def get_alerts(p):
    kind, text, page = int(p['type']), p.get('search', '').lower(), int(p['page'])
    rows = [a for a in DATA['alerts'] if (kind == ALL_TYPES or a['type'] == kind)
            and (text in a['message'].lower() or text in a['unit'].lower())]
    return {'alerts': rows[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]}


def get_alert_comments(p):
    return {'comments': DATA['comments'].setdefault(p['alertId'], [])}


def set_alert_comment(p):
    if not p.get('comment') or not any(str(a['id']) == p['alertId'] for a in DATA['alerts']):
        raise ValueError('no such alert or no comment')
    comment = {'user': int(p['userId']), 'comment': p['comment'], 'date': datetime.datetime.now().strftime('%Y-%m-%d %H:%M')}
    DATA['comments'].setdefault(p['alertId'], []).append(comment)
    print('stored comment', p['alertId'], json.dumps(comment), flush=True)
    return {}


def get_units(p):
    return {'units': [u for u in DATA['units'] if u['user'] == int(p['userId'])]}


def set_poi(p):
    poi = {'name': p.get('name', '').strip(), 'category': int(p['category']), 'lat': float(p['lat']), 'lng': float(p['lng'])}
    if not poi['name'] or poi['category'] < 1:
        raise ValueError('a POI needs a name and a category')
    DATA.setdefault('pois', []).append(poi)
    print('stored POI', json.dumps(poi), flush=True)
    return {}


def get_vehicle_history(p):
    stops = [s for s in DATA['stops'] if s['unit'] == int(p['unitId']) and p['date'] <= s['date'] <= p['dateFin']]
    return {'stops': stops} if stops else None


def get_day_history(p):
    start = p['dayStart'].replace('T', ' ')
    points = [q for q in DATA['points'] if q['unit'] == int(p['unitId']) and q['date'][:10] == start[:10] and q['date'] >= start]
    return {'points': points[:int(p['max'])]} if points else None


METHODS = {'GetAlerts': get_alerts, 'GetAlertComments': get_alert_comments, 'SetAlertComment': set_alert_comment,
           'GetUnits': get_units, 'SetPOI': set_poi, 'GetVehicleHistory': get_vehicle_history, 'GetDayHistory': get_day_history}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8'), keep_blank_values=True)
        params = {k: v[0] for k, v in form.items()}
        method = METHODS.get(self.path.strip('/'))
        try:
            result = method(params) if method else None
            reply = dict(result, responseCode='100') if result is not None else {'responseCode': '-900'}
        except (KeyError, ValueError) as e:
            reply = {'responseCode': '-1', 'message': str(e)}
        # '=' and ';' mark the envelope, so inside the JSON they are written as escapes
        body = 'var r=' + json.dumps(reply).replace('=', '\\u003d').replace(';', '\\u003b') + ';'
        self.send_response(200 if method else 404)
        self.send_header('Content-Type', 'text/plain; charset=utf-8')
        self.end_headers()
        self.wfile.write(body.encode('utf-8'))


if __name__ == '__main__':
    ThreadingHTTPServer(('localhost', int(sys.argv[1]) if len(sys.argv) > 1 else 8089), Handler).serve_forever()
