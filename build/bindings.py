"""Generates view binding classes from the layouts, as the Android Gradle plugin does:
fragment_welcome.xml -> com.dalmefen.databinding.FragmentWelcomeBinding with a field a view id."""
import os
import sys
import xml.etree.ElementTree as ET

ANDROID = '{http://schemas.android.com/apk/res/android}'
VIEW_PACKAGES = {'View': 'android.view', 'ViewStub': 'android.view', 'SurfaceView': 'android.view',
                 'TextureView': 'android.view', 'WebView': 'android.webkit'}
layout_dir, out_dir = sys.argv[1], sys.argv[2]
pkg_dir = os.path.join(out_dir, 'com', 'dalmefen', 'databinding')
os.makedirs(pkg_dir, exist_ok=True)


def camel(name, first_upper=False):
    parts = name.split('_')
    text = parts[0] + ''.join(p[:1].upper() + p[1:] for p in parts[1:])
    return text[:1].upper() + text[1:] if first_upper else text


def view_class(tag):
    if '.' in tag:
        return tag
    return VIEW_PACKAGES.get(tag, 'android.widget') + '.' + tag


def views(element, found):
    for child in element:
        view_id = child.get(ANDROID + 'id', '')
        if child.tag == 'include':
            view_id = view_id or ''
            if view_id.startswith('@+id/') or view_id.startswith('@id/'):
                layout = child.get('layout').split('/')[-1]
                found.append((view_id.split('/')[-1], camel(layout, True) + 'Binding', True))
            continue
        if child.tag not in ('fragment', 'requestFocus', 'tag') and view_id.startswith(('@+id/', '@id/')):
            found.append((view_id.split('/')[-1], view_class(child.tag), False))
        views(child, found)


for file in sorted(os.listdir(layout_dir) if os.path.isdir(layout_dir) else []):
    if not file.endswith('.xml'):
        continue
    root = ET.parse(os.path.join(layout_dir, file)).getroot()
    name = camel(file[:-4], True) + 'Binding'
    merge = root.tag == 'merge'
    root_type = 'android.view.View' if merge else view_class(root.tag)
    found = []
    root_id = root.get(ANDROID + 'id', '')
    if root_id.startswith(('@+id/', '@id/')) and not merge:
        found.append((root_id.split('/')[-1], root_type, False))
    views(root, found)
    seen, fields = set(), []
    for view_id, cls, include in found:
        if view_id not in seen:
            seen.add(view_id)
            fields.append((camel(view_id), view_id, cls, include))
    lines = ['package com.dalmefen.databinding;', '',
             'import android.view.LayoutInflater;', 'import android.view.View;', 'import android.view.ViewGroup;',
             'import androidx.viewbinding.ViewBinding;', '',
             f'public final class {name} implements ViewBinding {{',
             f'  private final {root_type} rootView;']
    lines += [f'  public final {cls} {field};' for field, _, cls, _ in fields]
    args = ', '.join([f'{root_type} rootView'] + [f'{cls} {field}' for field, _, cls, _ in fields])
    lines += [f'  private {name}({args}) {{', '    this.rootView = rootView;']
    lines += [f'    this.{field} = {field};' for field, _, _, _ in fields]
    lines += ['  }', '', '  @Override', f'  public {root_type} getRoot() {{ return rootView; }}', '']
    if merge:
        lines += [f'  public static {name} inflate(LayoutInflater inflater, ViewGroup parent) {{',
                  f'    inflater.inflate(com.dalmefen.R.layout.{file[:-4]}, parent);',
                  '    return bind(parent);', '  }', '']
    else:
        lines += [f'  public static {name} inflate(LayoutInflater inflater) {{',
                  '    return inflate(inflater, null, false);', '  }', '',
                  f'  public static {name} inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {{',
                  f'    View root = inflater.inflate(com.dalmefen.R.layout.{file[:-4]}, parent, false);',
                  '    if (attach) parent.addView(root);', '    return bind(root);', '  }', '']
    lines.append(f'  public static {name} bind(View rootView) {{')
    values = []
    for field, view_id, cls, include in fields:
        lookup = f'rootView.findViewById(com.dalmefen.R.id.{view_id})'
        values.append(f'{cls}.bind({lookup})' if include else f'({cls}) {lookup}')
    lines.append(f'    return new {name}(' + ', '.join([f'({root_type}) rootView'] + values) + ');')
    lines += ['  }', '}', '']
    with open(os.path.join(pkg_dir, name + '.java'), 'w') as out:
        out.write('\n'.join(lines))
